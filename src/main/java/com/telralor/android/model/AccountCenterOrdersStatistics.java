package com.telralor.android.model;

/**
 * 账户中心的订单统计，orders.statis 中的一项
 */
public class AccountCenterOrdersStatistics {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
