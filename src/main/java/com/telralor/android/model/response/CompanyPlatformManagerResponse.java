/*
 * Holds two groups of CompanyPlatformManagerItem entries, one held in show and one in hide, each
 * pairing a title with its own item list. The outer class only stores and returns the two group
 * references, which stay null until setShow or setHide is called.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.CompanyPlatformManagerItem;

import java.util.ArrayList;
import java.util.List;

public class CompanyPlatformManagerResponse {

    /**
     * 显示的平台分组
     */
    private CompanyPlatformManagerGroup show;

    /**
     * 需要隐藏的平台分组
     */
    private CompanyPlatformManagerGroup hide;

    public static class CompanyPlatformManagerGroup {

        private String title;

        private List<CompanyPlatformManagerItem> items;

        /**
         * Both constructors create an empty list, so getItems returns a list rather than null
         * unless setItems is given null; the no-argument form leaves title null.
         */
        public CompanyPlatformManagerGroup(String title) {
            this.title = title;
            items = new ArrayList<>();
        }

        public CompanyPlatformManagerGroup() {
            items = new ArrayList<>();
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself, so adding to it changes this group's contents.
         */
        public List<CompanyPlatformManagerItem> getItems() {
            return items;
        }

        public void setItems(List<CompanyPlatformManagerItem> items) {
            this.items = items;
        }
    }

    public CompanyPlatformManagerGroup getShow() {
        return show;
    }

    public void setShow(CompanyPlatformManagerGroup show) {
        this.show = show;
    }

    public CompanyPlatformManagerGroup getHide() {
        return hide;
    }

    public void setHide(CompanyPlatformManagerGroup hide) {
        this.hide = hide;
    }
}
