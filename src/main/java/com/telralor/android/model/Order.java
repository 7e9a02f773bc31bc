/*
 * One order as listed: an int id, status and tip text, an item count and its goods (reusing the
 * cart goods model), totals in credit, cash and bank each with a display text, the supplier
 * platform's id, name and small logo, and a list of status buttons. The class only stores and
 * returns these values. It does no arithmetic and checks nothing, so nothing here keeps count or
 * the totals consistent with goodsList.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 订单列表的一个订单
 */
public class Order {

    private int id;
    private String status;
    private String statusTip;
    /**
     * Set independently of goodsList and not derived from the list's size or its item amounts.
     */
    private int count;
    /**
     * Reuses ShoppingCartGoods, so cart-only fields such as editSelect also exist on order items.
     */
    private List<ShoppingCartGoods> goodsList;
    /**
     * The three totals are strings paired with creditText, cashText and bankText; parse them
     * before doing any arithmetic.
     */
    private String goodsTotalCredit;
    private String goodsTotalCash;
    private String goodsTotalBank;
    private String creditText;
    private String cashText;
    private String bankText;
    private String supplierCompanyPlatformId;
    private String supplierCompanyPlatformName;
    private String supplierCompanyPlatformMiniLogo;
    /**
     * Buttons for this order's status, null or empty when none were set.
     */
    private List<OrderStatusBtn> statusBtn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ShoppingCartGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShoppingCartGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public String getGoodsTotalCredit() {
        return goodsTotalCredit;
    }

    public void setGoodsTotalCredit(String goodsTotalCredit) {
        this.goodsTotalCredit = goodsTotalCredit;
    }

    public String getGoodsTotalCash() {
        return goodsTotalCash;
    }

    public void setGoodsTotalCash(String goodsTotalCash) {
        this.goodsTotalCash = goodsTotalCash;
    }

    public String getGoodsTotalBank() {
        return goodsTotalBank;
    }

    public void setGoodsTotalBank(String goodsTotalBank) {
        this.goodsTotalBank = goodsTotalBank;
    }

    public String getCreditText() {
        return creditText;
    }

    public void setCreditText(String creditText) {
        this.creditText = creditText;
    }

    public String getCashText() {
        return cashText;
    }

    public void setCashText(String cashText) {
        this.cashText = cashText;
    }

    public String getBankText() {
        return bankText;
    }

    public void setBankText(String bankText) {
        this.bankText = bankText;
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

    public List<OrderStatusBtn> getStatusBtn() {
        return statusBtn;
    }

    public void setStatusBtn(List<OrderStatusBtn> statusBtn) {
        this.statusBtn = statusBtn;
    }
}
