/*
 * Holds a cart's credit and cash figures as eight strings, passed through as given, with no
 * parsing, validation or arithmetic. The fields are package-private, so the wrapper in the same
 * package sets them directly instead of going through the setters.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * Parceler marks this class, and its wrapper builds an instance with the implicit no-argument
 * constructor. Adding only a constructor that takes arguments would break read.
 */
@Parcel
public class ShoppingCartListPrice {
    //积分余额
    String defaultCredit;
    //积分提醒
    String cartTip;
    //现金余额
    String defaultBank;
    //当前该商品可抵挡的积分
    String totalCredit;
    //最多可抵挡的积分
    String maxCredit;
    //只用现金的钱
    String defaultCash;
    //实际花费
    String totalCash;
    //最多可用现金的钱(积分+现金)
    String maxCash;

    /**
     * Every getter here returns the stored string unchanged. That is null if the field was never
     * set or was parceled as null.
     */
    public String getDefaultCredit() {
        return defaultCredit;
    }

    /**
     * The setters accept any string, including null or text that is not a number.
     */
    public void setDefaultCredit(String defaultCredit) {
        this.defaultCredit = defaultCredit;
    }

    public String getMaxCredit() {
        return maxCredit;
    }

    public void setMaxCredit(String maxCredit) {
        this.maxCredit = maxCredit;
    }

    public String getDefaultCash() {
        return defaultCash;
    }

    public void setDefaultCash(String defaultCash) {
        this.defaultCash = defaultCash;
    }

    public String getMaxCash() {
        return maxCash;
    }

    public void setMaxCash(String maxCash) {
        this.maxCash = maxCash;
    }

    public String getDefaultBank() {
        return defaultBank;
    }

    public void setDefaultBank(String defaultBank) {
        this.defaultBank = defaultBank;
    }

    public String getTotalCredit() {
        return totalCredit;
    }

    public void setTotalCredit(String totalCredit) {
        this.totalCredit = totalCredit;
    }

    public String getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(String totalCash) {
        this.totalCash = totalCash;
    }

    public String getCartTip() {
        return cartTip;
    }

    public void setCartTip(String cartTip) {
        this.cartTip = cartTip;
    }
}
