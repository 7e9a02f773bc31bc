/*
 * Maps each selection scope to a hyphenated string code returned by getType; the codes differ from
 * the constant names.
 */
package com.telralor.android.model;

/**
 * 购物车的选择范围：单个商品 / 一个商家的全部商品 / 全部商品
 */
public enum SelectShoppingCartAction {
    SINGLE("single"),
    CHECK_COMPANY_ALL("check-company-all"),
    CHECK_ALL("check-all");

    private final String type;

    SelectShoppingCartAction(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
