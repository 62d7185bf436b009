/*
 * Declares no members and only inherits BaseActivity's toClass helper.
 */
package com.calbevik.common.activity;

import com.calbevik.common.base.BaseActivity;

public class VipActivity extends BaseActivity {
}
