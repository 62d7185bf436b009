package com.calbevik.common.myinterface;

/**
 * Called when the user agrees to the privacy policy.
 */
public interface PrivacyPolicyInterface {
    void onPrivacyPolicy();
}
