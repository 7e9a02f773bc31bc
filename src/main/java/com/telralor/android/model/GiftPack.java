/*
 * Holds one welfare pack card as mutable fields: a title, main and secondary content, a
 * description, a cover image link, an int cover icon, action text, a date-time string and a target
 * link. Nothing is parsed or checked, so text values stay exactly as set.
 */
package com.telralor.android.model;

/**
 * 福利包
 */
public class GiftPack {

    private String title;
    private String content;
    private String subContent;
    private String desc;
    private String coverUrl;
    /**
     * An int kept next to the string coverUrl. It reads as 0 when unset.
     */
    private int coverIcon;
    private String actionText;
    /**
     * Date and time stay together as one string and are not parsed into a time value.
     */
    private String datetime;
    private String targetUrl;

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

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCoverIcon() {
        return coverIcon;
    }

    public void setCoverIcon(int coverIcon) {
        this.coverIcon = coverIcon;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
