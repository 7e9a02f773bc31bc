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
     * Moves to item 0 a thousand rounds into the adapter's huge page range, so the banner can be
     * swiped both ways at once. Not the exact middle: ViewPager walks every page between the old
     * and the new position once, so a jump of about a billion pages would take seconds. Setting the
     * adapter again first drops the pages built from the old data, even when the count is the same.
     */
    public void resetCurrentPosition(int realCount) {
        setAdapter(getAdapter());
        if (realCount > 0) {
            setCurrentItem(realCount * 1000, false);
        }
    }
}
