/*
 * Launcher activity that puts a ThirdFragment in the content view. Until agreement is saved, it
 * also shows the privacy policy dialog, whose agree callback stores isAgreePrivacy as true.
 */
package com.dorremex.sukao.activity;

import android.os.Bundle;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.myinterface.PrivacyPolicyInterface;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.view.dialog.PrivacyPolicyDialog;
import com.dorremex.sukao.fragment.ThirdFragment;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ThirdFragment()).commit();
        }
        // The dialog is shown on every create until agreement has been stored.
        if (!(boolean) SPUtils.getParam("isAgreePrivacy", false)) {
            new PrivacyPolicyDialog(this, new PrivacyPolicyInterface() {
                @Override
                public void onPrivacyPolicy() {
                    SPUtils.setParam("isAgreePrivacy", true);
                }
            }).show();
        }
    }
}
