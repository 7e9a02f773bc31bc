/*
 * One page of hot recommendations with paging counters; each field keeps its default until its
 * setter runs.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.HotRecommended;

import java.util.List;

/**
 * 热门推荐列表的一页
 */
public class HotRecommendedResponse {

    /**
     * Both counters start at 0, and nothing here keeps currentPage at or below totalPage.
     */
    private int currentPage;
    private int totalPage;
    /**
     * Stored by reference, and null until setList runs.
     */
    private List<HotRecommended> list;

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

    public List<HotRecommended> getList() {
        return list;
    }

    public void setList(List<HotRecommended> list) {
        this.list = list;
    }
}
