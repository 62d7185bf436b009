package com.calbevik.common.ad.myinterface;

import com.anythink.rewardvideo.api.ATRewardVideoListener;

/**
 * A rewarded video's callbacks: onRewardFailed is a failed load, onReward a video played to its end.
 */
public interface RewardVideoExListener extends ATRewardVideoListener {
}
