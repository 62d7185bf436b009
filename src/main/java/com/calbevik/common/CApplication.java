/*
 * Application subclass that stores itself in a static field, so code with no Context can reach it,
 * and starts LitePal when it is created.
 */
package com.calbevik.common;

import android.app.Application;

import org.litepal.LitePal;

import java.util.Arrays;

public class CApplication extends Application {
    private static CApplication instance;

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        LitePal.initialize(this);
    }

    public boolean isShowAd(String name) {
        // Tells whether the name appears in the show_ad string array resource.
        return Arrays.asList(getResources().getStringArray(R.array.show_ad)).contains(name);
    }
}
