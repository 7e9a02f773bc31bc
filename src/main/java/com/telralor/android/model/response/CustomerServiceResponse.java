/*
 * After-sales records for one order: the order id and creation time as strings, a boolean flag and
 * the record list.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.CustomerService;

import java.util.List;

/**
 * 订单的售后记录。btn 为 true 时可以再次申请
 */
public class CustomerServiceResponse {

    private String orderId;
    private String orderCreateTime;
    /**
     * Defaults to false when the payload omits it.
     */
    private boolean btn;
    /**
     * Stored as given, and null until setList runs.
     */
    private List<CustomerService> list;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public boolean isBtn() {
        return btn;
    }

    public void setBtn(boolean btn) {
        this.btn = btn;
    }

    public List<CustomerService> getList() {
        return list;
    }

    public void setList(List<CustomerService> list) {
        this.list = list;
    }
}
