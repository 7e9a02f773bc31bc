/*
 * Detail data for one recommendation: title, time string and body content, each returned exactly
 * as set.
 */
package com.telralor.android.model;

/**
 * 热门推荐详情，content 是 HTML
 */
public class HotRecommendedDetail {

    private String title;
    private String time;
    /**
     * Passed through untouched, so whatever displays it must handle the markup itself.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
