/*
 * Mutable bean for one system message. type is a raw int, while publishTime and linkUrl are kept
 * as unparsed strings.
 */
package com.telralor.android.model;

/**
 * 系统消息，type 见 SystemMessageType.valueOf(int)
 */
public class SystemMessage {

    /**
     * Defaults to 0 until setType runs; the mapping to a message type happens outside this class.
     */
    private int type;
    private String title;
    private String content;
    private String publishTime;
    /**
     * Null when not set, and nothing here checks that it is a valid URL.
     */
    private String linkUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
