/*
 * Plain holder for a gift-pack list response: a title, a tip line and the packs, each stored and
 * read through paired accessors with no checks.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 福利包列表
 */
public class GiftPackListResponse {

    private String title;
    private String tip;
    /**
     * Holds whatever list is set, possibly null, and getItems returns that same reference.
     */
    private List<GiftPack> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<GiftPack> getItems() {
        return items;
    }

    public void setItems(List<GiftPack> items) {
        this.items = items;
    }
}
