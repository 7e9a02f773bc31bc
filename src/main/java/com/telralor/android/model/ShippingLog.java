/*
 * Pair of content and time strings, annotated for Parceler so a tracking entry can be passed
 * between components in a bundle.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * 一条物流跟踪记录
 */
@Parcel
public class ShippingLog {

    String content;
    String time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
