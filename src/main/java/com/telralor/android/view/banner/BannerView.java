package com.telralor.android.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 无限轮播的 ViewPager，配合 BannerBaseAdapter 使用。
 */
public class BannerView extends ViewPager {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves to the first item in the middle of the adapter's huge page range, so the banner can be
     * swiped both ways at once. E.g. 3 items: page 1073741823 - (1073741823 % 3), which shows
     * item 0.
     */
    public void resetCurrentPosition(int realCount) {
        if (realCount > 0) {
            int middle = Integer.MAX_VALUE / 2;
            setCurrentItem(middle - middle % realCount, false);
        }
    }
}
