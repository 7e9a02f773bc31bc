/*
 * Three shipping modes whose string codes match their constant names, so getType() and name() give
 * the same text.
 */
package com.telralor.android.model;

/**
 * 物流方式，与 JDShippingLog.getShippingType() 比较，决定打开哪个物流详情页
 */
public enum ShippingType {
    // 京东配送
    JD("JD"),
    // 自有物流
    SELF("SELF"),
    // 快递100
    KD100("KD100");

    private final String type;

    ShippingType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
