/*
 * One page of greeting cards with paging counters; every field stays at its Java default until
 * set.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.GreetingCard;

import java.util.List;

/**
 * 电子贺卡列表的一页
 */
public class GreetingCardResponse {

    /**
     * No check ties currentPage to totalPage; for example, page 1 of 1 means the list is complete.
     */
    private int currentPage;
    private int totalPage;
    /**
     * Null until setList runs, and held by reference.
     */
    private List<GreetingCard> list;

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

    public List<GreetingCard> getList() {
        return list;
    }

    public void setList(List<GreetingCard> list) {
        this.list = list;
    }
}
