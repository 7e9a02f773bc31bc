/*
 * Receives ObservableScrollView scroll changes as the new x and y and the previous x and y.
 */
package com.telralor.android.interfaces;

import com.telralor.android.view.ObservableScrollView;

/**
 * 自定义的ObservableScrollView的滚动监听的回调接口
 */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
