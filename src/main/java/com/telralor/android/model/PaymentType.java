package com.telralor.android.model;

/**
 * 在线支付方式，作为 paymentType 发送，并与 PaymentResponse.getPaymentType() 比较
 */
public enum PaymentType {
    // 支付宝
    ZHIFUBAO(1),
    // 微信
    WEIXIN(2);

    private final int type;

    PaymentType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
