package com.calbevik.common.ad.myinterface;

import com.anythink.rewardvideo.api.ATRewardVideoListener;

/**
 * A rewarded video's callbacks: onRewardFailed (it did not load), onRewardedVideoAdLoaded,
 * onReward (it played to its end), onClose.
 */
public interface RewardVideoExListener extends ATRewardVideoListener {
}
