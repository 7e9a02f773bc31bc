/*
 * Looks up the WindowManager from the given context on each call and uses it to read the default
 * display's metrics or to add and remove a floating view.
 */
package com.telralor.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 屏幕尺寸，以及直接加到 WindowManager 上的浮层的显示与关闭。
 */
public class WindowManagerUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager(context).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static void showWindow(Context context, View view, WindowManager.LayoutParams params) {
        // Checking the parent makes repeated calls harmless: a view already attached is not added
        // a second time.
        if (view.getParent() == null) {
            getWindowManager(context).addView(view, params);
        }
    }

    public static void closeWindow(Context context, View view) {
        // Likewise, a view that was never added or was already removed is left alone.
        if (view.getParent() != null) {
            getWindowManager(context).removeView(view);
        }
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
