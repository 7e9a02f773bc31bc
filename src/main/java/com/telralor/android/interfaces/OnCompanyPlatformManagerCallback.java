/*
 * Passes the clicked item of type T and a platform-manager flag to the listener.
 */
package com.telralor.android.interfaces;

/**
 * 自定义的预约人点击事件的回调接口
 */
public interface OnCompanyPlatformManagerCallback<T> {
    void onClick(T t, boolean isPlatformManager);
}
