/*
 * Carries one page of wish goods records with the number of this page and the total page count, as
 * a plain bean whose getters return exactly what the setters stored; lists stay null until set.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.WishGoods;

import java.util.List;

/**
 * 许愿记录的一页
 */
public class WishGoodsResponse {

    private int currentPage;
    private int totalPage;
    private List<WishGoods> list;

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

    public List<WishGoods> getList() {
        return list;
    }

    public void setList(List<WishGoods> list) {
        this.list = list;
    }
}
