/*
 * Id and display name pair for one scene filter; the id is an int that defaults to 0.
 */
package com.telralor.android.model;

/**
 * 我的福利列表的场景
 */
public class MyWelfareListScene {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
