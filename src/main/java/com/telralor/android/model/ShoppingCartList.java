/*
 * Holds one supplier's group of cart goods with its shipping, total and discount amounts, plus the
 * buyer's order message for that group. It is a mutable bean: each field has a getter and setter
 * that store or return the value as is, with no checks, so amounts stay text and the goods list is
 * shared by reference.
 */
package com.telralor.android.model;

import java.util.List;

public class ShoppingCartList {
    private String supplierCompanyPlatformId;
    private String supplierCompanyPlatformName;
    private String supplierCompanyPlatformMiniLogo; //商家logo URL
    /**
     * The amount fields are strings, so no numeric parsing or rounding happens in this class.
     */
    private String shippingCredit; //运费
    private String totalCredit; //商品总价
    private String totalDiscount; //商品优惠金额
    /**
     * Held apart from goods; nothing here keeps count equal to goods.size(), so the two can
     * differ.
     */
    private int count;
    private List<ShoppingCartGoods> goods;

    private String userComment;//订单留言
    /**
     * Only the raw int is kept and no method here turns it into a boolean, so callers compare it
     * themselves, and an unset field reads as 0.
     */
    private int isOrderUserCommentEnable;//能否用户留言 1能

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public int getIsOrderUserCommentEnable() {
        return isOrderUserCommentEnable;
    }

    public void setIsOrderUserCommentEnable(int isOrderUserCommentEnable) {
        this.isOrderUserCommentEnable = isOrderUserCommentEnable;
    }

    public String getSupplierCompanyPlatformId() {
        return supplierCompanyPlatformId;
    }

    public void setSupplierCompanyPlatformId(String supplierCompanyPlatformId) {
        this.supplierCompanyPlatformId = supplierCompanyPlatformId;
    }

    public String getSupplierCompanyPlatformName() {
        return supplierCompanyPlatformName;
    }

    public void setSupplierCompanyPlatformName(String supplierCompanyPlatformName) {
        this.supplierCompanyPlatformName = supplierCompanyPlatformName;
    }

    public String getSupplierCompanyPlatformMiniLogo() {
        return supplierCompanyPlatformMiniLogo;
    }

    public void setSupplierCompanyPlatformMiniLogo(String supplierCompanyPlatformMiniLogo) {
        this.supplierCompanyPlatformMiniLogo = supplierCompanyPlatformMiniLogo;
    }

    public String getShippingCredit() {
        return shippingCredit;
    }

    public void setShippingCredit(String shippingCredit) {
        this.shippingCredit = shippingCredit;
    }

    public List<ShoppingCartGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<ShoppingCartGoods> goods) {
        this.goods = goods;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }
}
