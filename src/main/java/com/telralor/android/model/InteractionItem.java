/*
 * A single row in an interaction feed: who posted it (avatar and name), what it says (title,
 * content and a picture), when it happened and where it links. Every field is a string that the
 * setters store and the getters return without checks.
 */
package com.telralor.android.model;

/**
 * 互动列表的一项
 */
public class InteractionItem {

    private String avatar;
    private String name;
    private String title;
    private String content;
    private String picture;
    private String time;
    /**
     * Address opened for this item; it is null if never set, so check it before navigating.
     */
    private String url;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
