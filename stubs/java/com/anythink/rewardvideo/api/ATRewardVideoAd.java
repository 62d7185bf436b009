package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in for the ad SDK's rewarded video (not served; no ad network): it loads at once and plays
 * to its end, reward then close, on the main thread. Only a test sets failLoad or closeEarly.
 */
public class ATRewardVideoAd {
    public static boolean failLoad;
    public static boolean closeEarly;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (failLoad) {
                listener.onRewardFailed(new ATAdInfo());
            } else {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        ATAdInfo adInfo = new ATAdInfo();
        handler.post(() -> {
            if (!closeEarly) {
                listener.onReward(adInfo);
            }
            listener.onClose(adInfo);
        });
    }
}
