/*
 * One page of goods plus the filter items available for it. These use the same FilterItem type as
 * the request, so returned filters can be set on the next request.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.FilterItem;
import com.telralor.android.model.Goods;

import java.util.List;

/**
 * 商品列表的一页和可用的筛选项
 */
public class GetGoodsListResponse {

    /**
     * Paging counters default to 0, and nothing here checks currentPage against totalPage.
     */
    private int currentPage;
    private int totalPage;
    private List<Goods> list;
    /**
     * Null until set; the list reference is kept as given.
     */
    private List<FilterItem> filterItems;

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

    public List<Goods> getList() {
        return list;
    }

    public void setList(List<Goods> list) {
        this.list = list;
    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
    }
}
