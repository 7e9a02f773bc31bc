/*
 * Pairs check and uncheck with lowercase string codes, which getType returns.
 */
package com.telralor.android.model;

/**
 * 购物车的选择操作：勾选 / 取消勾选
 */
public enum SelectShoppingCartType {
    CHECK("check"),
    UNCHECK("uncheck");

    private final String type;

    SelectShoppingCartType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
