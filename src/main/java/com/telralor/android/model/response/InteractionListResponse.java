/*
 * One page of interaction items with paging counters; no field is validated or derived.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.InteractionItem;

import java.util.List;

/**
 * 互动列表的一页
 */
public class InteractionListResponse {

    /**
     * Counters default to 0; for example, page 3 of 3 leaves no further page.
     */
    private int currentPage;
    private int totalPage;
    /**
     * Held by reference as given, and null until setList runs.
     */
    private List<InteractionItem> list;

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

    public List<InteractionItem> getList() {
        return list;
    }

    public void setList(List<InteractionItem> list) {
        this.list = list;
    }
}
