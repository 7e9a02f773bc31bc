package com.telralor.android.model;

/**
 * 账户中心的菜单项（资产、福利、菜单列表）
 */
public class AccountCenterMenu {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
