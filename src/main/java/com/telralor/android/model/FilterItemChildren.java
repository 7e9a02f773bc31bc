package com.telralor.android.model;

/**
 * 筛选项下的一个选项
 */
public class FilterItemChildren {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
