/*
 * Holds the detail of one order as a mutable bean: identifiers, the buyer's contact and shipping
 * address, timing, status, money amounts, pickup code data, a pickup point, the buyer's message
 * and a list of status buttons. Each field has exactly one getter and one setter that return or
 * store the value unchanged, with no validation or defaulting. Unset objects and strings therefore
 * read as null, and numeric fields read as 0. Goods and supplier details sit one level down in
 * OrderDetailOrder, and the actions come as OrderStatusBtn entries.
 */
package com.telralor.android.model;

import java.util.List;

public class OrderDetail {

    private String orderId;
    /**
     * Nested holder for the order's goods list and supplier identity; it stays null until setOrder
     * is called, so reading goods through it needs a null check first.
     */
    private OrderDetailOrder order;
    /**
     * Plain int with no bounds check; it stays 0 until setOrderCsCount is called.
     */
    private int orderCsCount;
    private String companyPlatformName;
    private String shippingAddress;
    private String consignee;
    private String phone;
    private String splitComment;//拆单评论

    private long orderCreateTime;//订单创建时间
    private String status;//订单状态
    /**
     * Money amounts from here down are kept as text, so this class does no parsing or rounding;
     * any formatting or arithmetic is left to the code that reads them.
     */
    private String goodsTotalPrice;//商品合计

    private String totalPayables;//应付合计

    private String goodsTotalCredit;//商品折扣券
    private String goodsTotalCash; //商品优惠金额
    private String goodsTotalBank; //商品井款

    /**
     * These three display strings are stored separately from the goodsTotal amounts above, and
     * nothing in this class derives one from the other, so each must be set on its own.
     */
    private String creditText;//toText
    private String cashText;//toText
    private String bankText;//toText


    /**
     * Kept as a long because a millisecond count passes the int limit of 2,147,483,647 after about
     * 24.8 days.
     */
    private long remainTime;//剩余时间 毫秒
    /**
     * Numeric id held apart from the string orderId; this class never reconciles the two.
     */
    private int id;//订单Id
    /**
     * Numeric status held apart from the text status above; setting one does not update the other.
     */
    private int statusCode;//订单状态code
    private String totalFreight;//运费



    private String receiveCode;//订单提货码,有值才显示
    private String receiveCodeTimeout;//订单提货码超时提醒,有值才显示

    /**
     * Null when no pickup point has been set.
     */
    private CompanyBranch companyBranch;// 平台提货点

    private String userComment;//买家留言
    /**
     * Stored and returned by reference, so changes made to the list returned by getStatusBtn()
     * show up in this object; null until set.
     */
    private List<OrderStatusBtn> statusBtn;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderDetailOrder getOrder() {
        return order;
    }

    public void setOrder(OrderDetailOrder order) {
        this.order = order;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoodsTotalPrice() {
        return goodsTotalPrice;
    }

    public void setGoodsTotalPrice(String goodsTotalPrice) {
        this.goodsTotalPrice = goodsTotalPrice;
    }

    public String getTotalPayables() {
        return totalPayables;
    }

    public void setTotalPayables(String totalPayables) {
        this.totalPayables = totalPayables;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getTotalFreight() {
        return totalFreight;
    }

    public void setTotalFreight(String totalFreight) {
        this.totalFreight = totalFreight;
    }

    public List<OrderStatusBtn> getStatusBtn() {
        return statusBtn;
    }

    public void setStatusBtn(List<OrderStatusBtn> statusBtn) {
        this.statusBtn = statusBtn;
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

    public String getGoodsTotalCash() {
        return goodsTotalCash;
    }

    public void setGoodsTotalCash(String goodsTotalCash) {
        this.goodsTotalCash = goodsTotalCash;
    }

    public String getGoodsTotalCredit() {
        return goodsTotalCredit;
    }

    public void setGoodsTotalCredit(String goodsTotalCredit) {
        this.goodsTotalCredit = goodsTotalCredit;
    }

    public int getOrderCsCount() {
        return orderCsCount;
    }

    public void setOrderCsCount(int orderCsCount) {
        this.orderCsCount = orderCsCount;
    }

    public String getCompanyPlatformName() {
        return companyPlatformName;
    }

    public void setCompanyPlatformName(String companyPlatformName) {
        this.companyPlatformName = companyPlatformName;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getBankText() {
        return bankText;
    }

    public void setBankText(String bankText) {
        this.bankText = bankText;
    }

    public String getGoodsTotalBank() {
        return goodsTotalBank;
    }

    public void setGoodsTotalBank(String goodsTotalBank) {
        this.goodsTotalBank = goodsTotalBank;
    }

    public String getReceiveCode() {
        return receiveCode;
    }

    public void setReceiveCode(String receiveCode) {
        this.receiveCode = receiveCode;
    }

    public CompanyBranch getCompanyBranch() {
        return companyBranch;
    }

    public void setCompanyBranch(CompanyBranch companyBranch) {
        this.companyBranch = companyBranch;
    }

    public String getReceiveCodeTimeout() {
        return receiveCodeTimeout;
    }

    public void setReceiveCodeTimeout(String receiveCodeTimeout) {
        this.receiveCodeTimeout = receiveCodeTimeout;
    }

    public String getSplitComment() {
        return splitComment;
    }

    public void setSplitComment(String splitComment) {
        this.splitComment = splitComment;
    }
}
