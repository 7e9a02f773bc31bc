/*
 * Holds one after-sales record as two strings, its text and a time, each kept exactly as set.
 */
package com.telralor.android.model;

/**
 * 售后服务的一条记录
 */
public class CustomerService {

    private String content;
    private String time;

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
