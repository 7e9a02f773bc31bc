/*
 * Groups HolidayItem entries under one heading; items stays null if it is never set.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 节假日福利，一个标题下的假期列表
 */
public class Holiday {

    private String title;
    private List<HolidayItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HolidayItem> getItems() {
        return items;
    }

    public void setItems(List<HolidayItem> items) {
        this.items = items;
    }
}
