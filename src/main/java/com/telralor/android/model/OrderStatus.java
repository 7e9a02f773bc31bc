/*
 * Lists the order-status filters, each pairing an int code with a display label, and maps a code
 * back to its constant. Each constant is a single shared instance, so a selected flag set on it is
 * seen by every holder of that constant in the process.
 */
package com.telralor.android.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public enum OrderStatus {
    ALL(99, "全部订单"),
    WAITING_PAY(10, "待支付"),
    WAITING_POST(13, "待发货"),
    WAITING_RECEIPT(20, "待收货"),
    HAS_RECEIPT(22, "已收货"),
    CLOSE(90, "已关闭"),
    HAS_SERVICE(-1, "有服务"),
    DONE(40, "已完成");

    private final int type;
    /**
     * The label; this is distinct from the built-in name(), which returns the constant identifier
     * such as WAITING_PAY.
     */
    private final String name;

    private boolean selected;


    @ParcelConstructor
    OrderStatus(int type, String name) {
        this.type = type;
        this.name = name;
        selected = false;
    }

    /**
     * Checks codes in declaration order and falls back to ALL for unknown ones, so 30 returns ALL
     * just as 99 does, while -1 gives HAS_SERVICE.
     */
    public static OrderStatus valueOf(int order_status) {
        return order_status == ALL.getType() ? ALL :
                order_status == WAITING_PAY.getType() ? WAITING_PAY :
                        order_status == WAITING_POST.getType() ? WAITING_POST :
                                order_status == WAITING_RECEIPT.getType() ? WAITING_RECEIPT :
                                        order_status == HAS_RECEIPT.getType() ? HAS_RECEIPT :
                                                order_status == CLOSE.getType() ? CLOSE :
                                                        order_status == HAS_SERVICE.getType() ? HAS_SERVICE :
                                                                order_status == DONE.getType() ? DONE :
                                                                        ALL;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Prints the code and then the label, for example 10:待支付 for WAITING_PAY; parceling relies on
     * name(), not on this.
     */
    @Override
    public String toString() {
        return String.valueOf(type) + ":" + name;
    }
}
