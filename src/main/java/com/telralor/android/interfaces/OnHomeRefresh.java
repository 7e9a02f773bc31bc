/*
 * A no-argument callback that signals a home refresh event.
 */
package com.telralor.android.interfaces;

/**
 * 首页刷新事件的回调接口
 */
public interface OnHomeRefresh {
    void onHomeRefresh();
}
