package com.telralor.android.model;

/**
 * 账户中心的资产项，assets.items 中的一项
 */
public class AssetsItems {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
