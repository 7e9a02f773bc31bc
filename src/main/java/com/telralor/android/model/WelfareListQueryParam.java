/*
 * Carries the filters for a welfare list query: a page number, a scene id, a welfare status and a
 * publish date range. The dates are kept as strings and the page as an int that defaults to 0.
 * Nothing here checks that the begin date comes before the end date.
 */
package com.telralor.android.model;

/**
 * 福利列表
 */

public class WelfareListQueryParam {
    private int page;
    private String sceneId;
    /**
     * Unlike page, this is an object reference, so it stays null until set.
     */
    private MyWelfareStatus welfareStatus;
    private String publishBeginDate;
    private String publishEndDate;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public MyWelfareStatus getWelfareStatus() {
        return welfareStatus;
    }

    public void setWelfareStatus(MyWelfareStatus welfareStatus) {
        this.welfareStatus = welfareStatus;
    }

    public String getPublishBeginDate() {
        return publishBeginDate;
    }

    public void setPublishBeginDate(String publishBeginDate) {
        this.publishBeginDate = publishBeginDate;
    }

    public String getPublishEndDate() {
        return publishEndDate;
    }

    public void setPublishEndDate(String publishEndDate) {
        this.publishEndDate = publishEndDate;
    }
}
