/*
 * Mutable bean for one suggestion. Every field keeps its Java default (code 0, content and time
 * null) until its setter runs.
 */
package com.telralor.android.model;

/**
 * 一条建议，code 见 SuggestionCode
 */
public class Suggestion {

    /**
     * Stored as a raw int rather than the SuggestionCode enum, so values outside 1 to 3 are kept
     * unchanged.
     */
    private int code;
    private String content;
    private String time;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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
