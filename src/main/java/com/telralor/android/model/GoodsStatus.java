package com.telralor.android.model;

/**
 * 购物车商品的状态，与 ShoppingCartGoods.getStatus() 比较（ShoppingCartAdapter 比较的是 "invalid"）
 */
public enum GoodsStatus {
    // 有效
    VALID("valid"),
    // 已失效
    INVALID("invalid");

    private final String type;

    GoodsStatus(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
