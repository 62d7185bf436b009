/*
 * Declares no members. Grid rows open it with a type extra.
 */
package com.dorremex.sukao.activity;

import com.calbevik.common.base.BaseActivity;

public class SignActivity extends BaseActivity {
}
