/*
 * Holds an article's title and its HTML body as two mutable strings, each kept exactly as set with
 * no parsing.
 */
package com.telralor.android.model;

/**
 * 文章详情，content 是 HTML
 */
public class ArticleDetail {

    private String title;
    private String content;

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
}
