package com.telralor.android.model;

/**
 * 购物车商品的状态，与 ShoppingCartGoods.getStatus() 比较
 */
public enum GoodsStatus {
    // 有效
    VALID("1"),
    // 已失效
    INVALID("0");

    private final String type;

    GoodsStatus(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
