package com.telralor.android.model;

/**
 * 购物车选择的范围
 */
public class SelectShoppingCartType {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
