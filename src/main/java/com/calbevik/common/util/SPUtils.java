/*
 * Reads and writes booleans in the application's private config preferences. Both methods cast
 * their Object argument to Boolean.
 */
package com.calbevik.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calbevik.common.CApplication;

public class SPUtils {
    private static SharedPreferences preferences() {
        // Depends on CApplication.getInstance, so calls made before the application's onCreate
        // have no instance.
        return CApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static Object getParam(String key, Object defaultObject) {
        return preferences().getBoolean(key, (Boolean) defaultObject);
    }

    public static void setParam(String key, Object object) {
        // apply writes to disk asynchronously, while getParam sees the new value at once.
        preferences().edit().putBoolean(key, (Boolean) object).apply();
    }
}
