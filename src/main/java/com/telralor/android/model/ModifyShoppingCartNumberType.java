package com.telralor.android.model;

/**
 * 购物车商品数量的增减
 */
public enum ModifyShoppingCartNumberType {
    // 减少
    REDUCE_NUMBER,
    // 增加
    ADD_NUMBER
}
