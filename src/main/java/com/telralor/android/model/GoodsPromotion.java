/*
 * Carries one promotion label title, with no logic beyond its getter and setter.
 */
package com.telralor.android.model;

/**
 * 商品的促销标签（打折、赠送...）
 */
public class GoodsPromotion {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
