/*
 * Keeps the time of the last back press; onKeyDown compares each new back press with it to choose
 * between finishing the activity and showing a prompt.
 */
package com.telralor.android.utils;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * 连按两次返回键退出：第一次只提示，两秒内再按才结束页面。
 */
public class DoubleClickExitUtil {

    private static final long EXIT_INTERVAL = 2000;

    private final Activity mActivity;
    private long mLastBackTime;

    public DoubleClickExitUtil(Activity activity) {
        mActivity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        // mLastBackTime starts at 0, so the first press always lands outside the interval. Every
        // back press returns true so the caller consumes it; other keys return false.
        if (now - mLastBackTime < EXIT_INTERVAL) {
            mActivity.finish();
        } else {
            mLastBackTime = now;
            Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
