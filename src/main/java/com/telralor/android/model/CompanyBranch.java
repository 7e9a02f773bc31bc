/*
 * Holds one pickup point of a platform: the goods id it belongs to, its name, address and phone,
 * and a shop total.
 */
package com.telralor.android.model;

/**
 * 平台提货点
 */
public class CompanyBranch {

    private String goodsId;
    private String name;
    private String address;
    private String phone;
    /**
     * A primitive int, so a missing value reads as 0. Nothing here checks it against any list of
     * shops.
     */
    private int shopTotal;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getShopTotal() {
        return shopTotal;
    }

    public void setShopTotal(int shopTotal) {
        this.shopTotal = shopTotal;
    }
}
