package com.telralor.android.model;

/**
 * 我的福利列表的场景
 */
public class MyWelfareListScene {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
