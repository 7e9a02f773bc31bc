/*
 * One page of orders together with its page number and total page count.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 订单列表的一页
 */
public class OrderList {

    private int currentPage;
    /**
     * Both page numbers are primitive ints and read as 0 when unset; list may be null.
     */
    private int totalPage;
    private List<Order> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Order> getList() {
        return list;
    }

    public void setList(List<Order> list) {
        this.list = list;
    }
}
