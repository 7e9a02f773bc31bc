/*
 * Holds the body of a company message: an id, a title, a cover image link and a publish time, all
 * as strings.
 */
package com.telralor.android.model;

/**
 * 公司信息的内容
 */
public class CompanyMessageContent {

    private String id;
    private String title;
    private String coverUrl;
    /**
     * The publish time is text as sent, not a number of seconds like the time in
     * CompanyMessagePrompt.
     */
    private String publishTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
