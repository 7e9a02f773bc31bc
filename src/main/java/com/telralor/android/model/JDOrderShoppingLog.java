/*
 * Shipping summary for one order: order id, status and time strings, plus a nested list of
 * JDShippingLog entries, annotated for Parceler so it can travel in an Android bundle.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * 订单的物流信息，每个包裹一条 JDShippingLog
 */
@Parcel
public class JDOrderShoppingLog {

    String orderId;
    String status;
    String time;
    /**
     * The element type must itself be serializable by Parceler for the whole object to serialize;
     * the list is null when unset.
     */
    List<JDShippingLog> orderShippingLogs;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<JDShippingLog> getOrderShippingLogs() {
        return orderShippingLogs;
    }

    public void setOrderShippingLogs(List<JDShippingLog> orderShippingLogs) {
        this.orderShippingLogs = orderShippingLogs;
    }
}
