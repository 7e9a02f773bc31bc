/*
 * Single holiday with title, start, end and duration strings, annotated for Parceler so it can
 * travel in an Android bundle.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * 一个假期
 */
@Parcel
public class HolidayItem {

    /**
     * Fields are not private so Parceler's generated wrapper can read and write them directly.
     */
    String title;
    String beginTime;
    String endTime;
    /**
     * Stored separately from beginTime and endTime; nothing here derives it or checks it against
     * them.
     */
    String duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
