/*
 * One page of company messages with paging counters; all fields default to 0 or null until set.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.CompanyMessage;

import java.util.List;

/**
 * 公司信息 / 公司新闻列表的一页
 */
public class CompanyMessageResponse {

    /**
     * Nothing keeps currentPage within totalPage; for example, page 2 of 2 leaves no further page
     * to request.
     */
    private int currentPage;
    private int totalPage;
    /**
     * Stored as given, and null until setList runs.
     */
    private List<CompanyMessage> list;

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

    public List<CompanyMessage> getList() {
        return list;
    }

    public void setList(List<CompanyMessage> list) {
        this.list = list;
    }
}
