package com.dorremex.sukao;

import com.calbevik.common.CApplication;

public class JXSKApplication extends CApplication {
    /**
     * Set on every navigation from the subject dashboard.
     */
    public boolean isBack;

    public static JXSKApplication getInstance() {
        return (JXSKApplication) CApplication.getInstance();
    }
}
