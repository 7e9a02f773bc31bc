/*
 * Holds one order-count tile for the account centre: a link, an icon, a title and a count, all
 * mutable through plain accessors.
 */
package com.telralor.android.model;

/**
 * 账户中心的订单统计，orders.statis 中的一项
 */
public class AccountCenterOrdersStatistics {

    private String url;
    private String icon;
    private String title;
    /**
     * A primitive int, so a value left unset reads as 0 rather than null.
     */
    private int count;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
