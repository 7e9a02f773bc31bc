/*
 * Converts dp and sp to pixels using the display density from the given context or, for dip2px,
 * from the system resources.
 */
package com.telralor.android.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp、sp 与像素之间的换算。
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 没有 Context 时按系统的屏幕密度换算。
     */
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float sp2px(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
