/*
 * Lazily created singleton that holds one rewarded video ad at a time. loadAd creates an ad for a
 * placement name, attaches the listener and starts loading, and showAd plays whichever ad was
 * loaded last.
 */
package com.calbevik.common.ad.util;

import android.app.Activity;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;

public class RewardVideoAdUtil {
    private static RewardVideoAdUtil instance;
    private ATRewardVideoAd rewardVideoAd;

    public static RewardVideoAdUtil getInstance() {
        if (instance == null) {
            instance = new RewardVideoAdUtil();
        }
        return instance;
    }

    public void loadAd(String name, Activity activity, RewardVideoExListener listener) {
        // Each call replaces the previous ad object.
        rewardVideoAd = new ATRewardVideoAd(activity, name);
        rewardVideoAd.setAdListener(listener);
        rewardVideoAd.load();
    }

    public void showAd(Activity activity) {
        // Needs an earlier loadAd call, because the field is null until then.
        rewardVideoAd.show(activity);
    }
}
