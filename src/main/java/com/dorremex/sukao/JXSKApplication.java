package com.dorremex.sukao;

import com.calbevik.common.CApplication;

public class JXSKApplication extends CApplication {
    /**
     * Set by the subject dashboard before it opens a practice, exam or history screen.
     */
    public boolean isBack;

    public static JXSKApplication getInstance() {
        return (JXSKApplication) CApplication.getInstance();
    }
}
