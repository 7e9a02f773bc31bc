/*
 * Carries one page of suggestions with the number of this page and the total page count, as a
 * plain bean whose getters return exactly what the setters stored; lists stay null until set.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.Suggestion;

import java.util.List;

/**
 * 建议列表的一页
 */
public class SuggestionResponse {

    private int currentPage;
    private int totalPage;
    private List<Suggestion> list;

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

    public List<Suggestion> getList() {
        return list;
    }

    public void setList(List<Suggestion> list) {
        this.list = list;
    }
}
