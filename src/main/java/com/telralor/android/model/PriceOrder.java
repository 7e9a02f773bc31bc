/*
 * Sort direction whose lowercase code, asc or desc, is returned by getType.
 */
package com.telralor.android.model;

/**
 * 商品列表按价格排序的方向
 */
public enum PriceOrder {
    ASC("asc"),
    DESC("desc");

    private final String type;

    PriceOrder(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
