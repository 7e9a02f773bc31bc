/*
 * Mutable bean for one company row on a home page: a title, a main content line, a coloured sub
 * line and a link.
 */
package com.telralor.android.model;

/**
 * 个人主页的公司信息项
 */
public class UserHomePageCompanyInfo {

    private String title;
    private String content;
    private String subContent;
    /**
     * Colour stored as text. Its format is not checked here, so a bad value fails only where it is
     * parsed.
     */
    private String subContentColor;
    /**
     * Null until set; the bean holds no fallback link.
     */
    private String url;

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

    public String getSubContentColor() {
        return subContentColor;
    }

    public void setSubContentColor(String subContentColor) {
        this.subContentColor = subContentColor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
