/*
 * Carries the goods and supplier identity (id, name, logo) nested inside an order detail, as a
 * mutable bean whose setters store values unchanged.
 */
package com.telralor.android.model;

import java.util.List;

public class OrderDetailOrder {

    /**
     * Same ShoppingCartGoods type the cart list uses; stored and returned by reference, so edits
     * made through getGoodsList() change this object, and it is null until setGoodsList is called.
     */
    private List<ShoppingCartGoods> goodsList;
    private String supplierCompanyPlatformId;
    private String supplierCompanyPlatformName;//商家id名字
    private String supplierCompanyPlatformMiniLogo;//商家logo


    public List<ShoppingCartGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShoppingCartGoods> goodsList) {
        this.goodsList = goodsList;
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
}
