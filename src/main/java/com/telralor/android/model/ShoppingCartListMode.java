/*
 * Enum with exactly two constants, so a switch over it has only NORMAL and EDIT cases.
 */
package com.telralor.android.model;

/**
 * 购物车列表的模式：正常 / 编辑
 */
public enum ShoppingCartListMode {
    NORMAL,
    EDIT
}
