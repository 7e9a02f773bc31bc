/*
 * Holds one asset entry of the account centre: a link, a title and a subtitle, all plain strings.
 */
package com.telralor.android.model;

/**
 * 账户中心的资产项，assets.items 中的一项
 */
public class AssetsItems {

    private String url;
    private String title;
    /**
     * A plain subtitle with no colour field beside it, unlike AccountCenterMenu.
     */
    private String subTitle;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
