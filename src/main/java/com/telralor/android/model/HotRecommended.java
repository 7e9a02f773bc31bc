/*
 * One entry in the hot recommendation list: id, title, cover image and creation time as strings,
 * plus a hit count.
 */
package com.telralor.android.model;

/**
 * 热门推荐
 */
public class HotRecommended {

    private String id;
    private String title;
    private String coverUrl;
    private String createTime;
    /**
     * Primitive int that reads 0 when never set, so a missing value looks the same as zero hits.
     */
    private int hits;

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }
}
