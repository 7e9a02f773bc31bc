/*
 * Collects a shopping cart listing in one flat object: the shipping address, the cart entries,
 * display texts and totals, the user's balances, a settle flag, an error code and message, and a
 * ShoppingCartListPrice discount block. Credit and cash totals are kept as strings and stored as
 * given, with no parsing or arithmetic here, while total and count are ints and totalPrice is a
 * long. Every accessor is a direct read or write of one field, so nothing checks that the fields
 * agree with each other or with cartList.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.Address;
import com.telralor.android.model.ShoppingCartList;
import com.telralor.android.model.ShoppingCartListPrice;

import java.util.List;

public class ShoppingCartListResponse {

    //收货人信息回显数据
    private Address shippingAddress;

    //购物车数据
    private List<ShoppingCartList> cartList;

    //积分
    private String creditText;
    //金额
    private String cashText;
    /**
     * Goods credit total as a string; no method here derives it from cartList, so it stays
     * whatever the setter last received.
     */
    private String goodsTotalCredit;
    /**
     * Cash counterpart of goodsTotalCredit, also a string stored without validation.
     */
    private String goodsTotalCash;
    //用户银行积分
    private String userBalance;
    //用户金额
    private String userCashBalance;
    //银行购物车总积分
    private String goodsTotalBank;
    /**
     * Shipping credit value, held apart from goodsTotalCredit; no method here adds the two
     * together.
     */
    private String shippingCredit;
    //购物车总数
    private int total;
    //总共需要支付多少钱
    private long totalPrice;
    //购物车里面的商品总数
    private int count;
    //是否是结算操作
    private boolean orSettle;
    //错误码
    private String errCode;
    //错误信息
    private String errMsg;
    //账户余额说明文字
    private String cartTip;
    //银行积分
    private String bankText;
    //优惠
    private ShoppingCartListPrice prices;

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * Returns the stored list reference, which is null until setCartList is called.
     */
    public List<ShoppingCartList> getCartList() {
        return cartList;
    }

    public void setCartList(List<ShoppingCartList> cartList) {
        this.cartList = cartList;
    }

    public String getGoodsTotalCredit() {
        return goodsTotalCredit;
    }

    public void setGoodsTotalCredit(String goodsTotalCredit) {
        this.goodsTotalCredit = goodsTotalCredit;
    }

    public String getShippingCredit() {
        return shippingCredit;
    }

    public void setShippingCredit(String shippingCredit) {
        this.shippingCredit = shippingCredit;
    }

    /**
     * total and count are separate ints set independently; nothing here keeps them equal or makes
     * either match the size of cartList.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    /**
     * Reads false until set.
     */
    public boolean isOrSettle() {
        return orSettle;
    }

    public void setOrSettle(boolean orSettle) {
        this.orSettle = orSettle;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * The error code and message sit in the same object as the cart data, and no setter clears the
     * others, so a caller can receive both data and an error and must decide which to act on.
     */
    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    /**
     * totalPrice is a long while the other totals are strings, so comparing them needs a
     * conversion by the caller.
     */
    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGoodsTotalCash() {
        return goodsTotalCash;
    }

    public void setGoodsTotalCash(String goodsTotalCash) {
        this.goodsTotalCash = goodsTotalCash;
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

    public String getCartTip() {
        return cartTip;
    }

    public void setCartTip(String cartTip) {
        this.cartTip = cartTip;
    }

    public String getUserCashBalance() {
        return userCashBalance;
    }

    public void setUserCashBalance(String userCashBalance) {
        this.userCashBalance = userCashBalance;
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

    public ShoppingCartListPrice getPrices() {
        return prices;
    }

    public void setPrices(ShoppingCartListPrice prices) {
        this.prices = prices;
    }
}
