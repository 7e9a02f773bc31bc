/*
 * Data holder for one card entry: an id, a title, a cover image address and a time, all plain
 * strings with no validation.
 */
package com.telralor.android.model;

/**
 * 电子贺卡
 */
public class GreetingCard {

    private String id;
    private String title;
    private String coverUrl;
    /**
     * Kept as text, unlike the numeric seconds in GreetingCardPrompt; nothing parses it here.
     */
    private String time;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
