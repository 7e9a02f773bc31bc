package com.telralor.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.telralor.android.biz.UserManager;

/**
 * 启动界面：没有登录时去登录，没有选择平台时去选择平台，否则显示缓存的闪屏广告或进入首界面
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserManager.getInstance().isLoggedIn(this)) {
            LoginActivity.startActivity(this);
        } else if (!UserManager.getInstance().hasSwitchToPlatform(this)) {
            ChoosePlatformActivity.startActivity(this);
        } else {
            LoginActivity.gotoMainActivity(this);
        }
        finish();
    }
}
