/*
 * Summary values for the greeting-card entry of a message list, stored through setters and
 * returned unchanged.
 */
package com.telralor.android.model;

/**
 * 消息中心里电子贺卡的提示：最新一条的内容、未读数和时间（秒）
 */
public class GreetingCardPrompt {

    private String content;
    private int count;
    /**
     * A long, so second counts beyond the int range still fit; multiply by 1000 before passing it
     * to Java millisecond date APIs.
     */
    private long time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
