/*
 * Opens TestModeActivity when the system delivers the dialer secret-code broadcast whose data URI
 * host equals HOST_SECRET_CODE.
 */
package com.telralor.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telralor.android.activity.TestModeActivity;

/**
 * 以广播形式实现打开隐藏页面，,拨号输入“*#*#393#*#*”，接收广播，然后跳转至测试页面
 */
public class TestModeBroadcastReceiver extends BroadcastReceiver {
    private static final String ACTION_SECRET_CODE = "android.provider.Telephony.SECRET_CODE";
    private static final String HOST_SECRET_CODE = "393";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String host = null;
        // Without data the host stays null, so the equality check below fails and nothing opens.
        if (intent.getData() != null)
            host = intent.getData().getHost();
        if (ACTION_SECRET_CODE.equals(action) && HOST_SECRET_CODE.equals(host)) {
            // A receiver context is not an activity, so NEW_TASK is needed to start an activity
            // from here.
            context.startActivity(new Intent(context, TestModeActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
