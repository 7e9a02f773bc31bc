/*
 * Wraps one action string so push extras can be passed between components as a parcelable; nothing
 * here validates it.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * 推送通知携带的附加信息，action 是要打开的地址
 */
@Parcel
public class JPushNotificationExtra {

    String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
