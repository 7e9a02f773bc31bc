/*
 * A ScrollView that passes each change of scroll offset, with itself and the new and old offsets,
 * to one optional ScrollViewListener. Each setScrollViewListener call replaces the previous
 * listener, and null stops the reports.
 */
package com.telralor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.telralor.android.interfaces.ScrollViewListener;

/**
 * 可监听滚动位置的 ScrollView
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener mScrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    /**
     * Every change of the scroll offset, by touch, fling or fullScroll, reaches the listener.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Runs ScrollView's own handling of the change before reporting it.
        super.onScrollChanged(x, y, oldX, oldY);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
