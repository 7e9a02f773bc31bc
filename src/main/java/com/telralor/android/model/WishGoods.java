/*
 * Mutable bean of three strings for one wish record; createTime is not parsed and linkUrl is not
 * checked.
 */
package com.telralor.android.model;

/**
 * 许愿商品的记录
 */
public class WishGoods {

    private String content;
    private String createTime;
    /**
     * Null until setLinkUrl runs.
     */
    private String linkUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
