/*
 * Carries one page of system messages with the number of this page and the total page count, as a
 * plain bean whose getters return exactly what the setters stored; lists stay null until set.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.SystemMessage;

import java.util.List;

/**
 * 系统消息列表的一页
 */
public class SystemMessageResponse {

    private int currentPage;
    private int totalPage;
    private List<SystemMessage> list;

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

    public List<SystemMessage> getList() {
        return list;
    }

    public void setList(List<SystemMessage> list) {
        this.list = list;
    }
}
