package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for the ad SDK's rewarded-video callbacks (the SDK is not served).
 */
public interface ATRewardVideoListener {
    void onRewardFailed(ATAdInfo adInfo);

    void onRewardedVideoAdLoaded();

    void onReward(ATAdInfo adInfo);

    void onClose(ATAdInfo adInfo);
}
