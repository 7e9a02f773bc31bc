/*
 * Carries one page of welfare items together with a list of scenes, plus the number of this page
 * and the total page count. Each field is plain state with a getter and setter; nothing is
 * computed or checked, so the lists stay null and the ints stay 0 until set.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.MyWelfareListScene;
import com.telralor.android.model.WelfareListItem;

import java.util.List;

/**
 * 我的福利列表的一页和场景
 */
public class MyWelfareListResponse {

    private int currentPage;
    private int totalPage;
    private List<WelfareListItem> list;
    private List<MyWelfareListScene> sceneList;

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

    public List<WelfareListItem> getList() {
        return list;
    }

    public void setList(List<WelfareListItem> list) {
        this.list = list;
    }

    public List<MyWelfareListScene> getSceneList() {
        return sceneList;
    }

    public void setSceneList(List<MyWelfareListScene> sceneList) {
        this.sceneList = sceneList;
    }
}
