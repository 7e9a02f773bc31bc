/*
 * Holds the outcome of confirming a cart for settlement: an auth code, confirm time, order flow
 * number, balances and cart totals as strings, display texts, a credit tip and a
 * ShoppingCartListPrice block. Getters and setters are plain field access with no checks. The
 * @Parcel annotation and package-private fields let the $$Parcelable wrapper read and write every
 * field directly, bypassing the setters, so any rule added to a setter is not applied when an
 * instance is rebuilt from a parcel.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.ShoppingCartListPrice;

import org.parceler.Parcel;

/**
 * The class keeps its implicit no-argument constructor, which the parcel reader calls before
 * assigning each field.
 */
@Parcel
public class ShoppingCartOrderConfirmSettleResponse {

    /**
     * 购物车结算码
     */
    String authCode;

    /**
     * 积分购物车存放时间
     */
    long confirmTime;

    /**
     * 订单流水号
     */
    String orderFlow;

    /**
     * 积分余额
     */
    String userBalance;

    /**
     * 商品总金额购物车合计
     */
    String goodsTotalCash;

    /**
     * 商品总积分购物车面值合计
     */
    String goodsTotalCredit;


    /**
     * 积分文字
     */
    String creditText;

    /**
     * 金額文字
     */
    String cashText;

    /**
     * 银行积分购物车面值合计
     */
    String goodsTotalBank;

    /**
     * 银行积分文字
     */
    String BankText;

    /**
     * creditTip is declared near the end here but is written fourth in the parcel; field order in
     * this class does not set the parcel order.
     */
    String creditTip;


    /**
     * 优惠
     */
    ShoppingCartListPrice prices;

    /**
     * 购物车结算码
     */
    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * 积分购物车存放时间
     */
    public long getConfirmTime() {
        // confirmTime is the only primitive field, so it reads 0 rather than null when never set.
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    /**
     * 订单流水号
     */
    public String getOrderFlow() {
        return orderFlow;
    }

    public void setOrderFlow(String orderFlow) {
        this.orderFlow = orderFlow;
    }

    /**
     * 积分余额
     */
    public String getUserBalance() {
        return userBalance;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    /**
     * 商品总金额购物车合计
     */
    public String getGoodsTotalCash() {
        return goodsTotalCash;
    }

    public void setGoodsTotalCash(String goodsTotalCash) {
        this.goodsTotalCash = goodsTotalCash;
    }


    /**
     * 商品总积分购物车面值合计
     */
    public String getGoodsTotalCredit() {
        return goodsTotalCredit;
    }

    public void setGoodsTotalCredit(String goodsTotalCredit) {
        this.goodsTotalCredit = goodsTotalCredit;
    }

    /**
     * 积分文字
     */
    public String getCreditText() {
        return creditText;
    }

    public void setCreditText(String creditText) {
        this.creditText = creditText;
    }

    /**
     * 金額文字
     */
    public String getCashText() {
        return cashText;
    }

    public void setCashText(String cashText) {
        this.cashText = cashText;
    }

    public String getCreditTip() {
        return creditTip;
    }

    public void setCreditTip(String creditTip) {
        this.creditTip = creditTip;
    }


    /**
     * 银行积分购物车面值合计
     */
    public String getGoodsTotalBank() {
        return goodsTotalBank;
    }

    public void setGoodsTotalBank(String goodsTotalBank) {
        this.goodsTotalBank = goodsTotalBank;
    }


    /**
     *         优惠
     */
    public ShoppingCartListPrice getPrices() {
        // After parcelling, this may be the same instance as another object's prices if both were
        // written into one parcel.
        return prices;
    }

    public void setPrices(ShoppingCartListPrice prices) {
        this.prices = prices;
    }


    /**
     * 银行积分文字
     */
    public String getBankText() {
        return BankText;
    }

    /**
     * The field is named BankText with a capital B while the accessors use bankText; the
     * assignment needs no this because the parameter differs in case.
     */
    public void setBankText(String bankText) {
        BankText = bankText;
    }
}
