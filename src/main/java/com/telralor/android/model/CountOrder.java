/*
 * Maps each sort direction to the lowercase text it carries. DESC, carrying "desc", is the only
 * constant.
 */
package com.telralor.android.model;

/**
 * 商品列表按数量（人气、销量）排序的方向
 */
public enum CountOrder {
    DESC("desc");

    private final String type;

    CountOrder(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
