/*
 * Data shape for the platform account centre: a holder with one Base, one Orders, a list of Counts
 * and three lists of AccountCenterMenu, each reached through plain getters and setters. Unlike
 * UserAccountCenter, its assets are a menu list rather than a nested object, and its Orders has no
 * statis field. The nested classes are static, so instances exist without an outer object. Parts
 * the server omits stay null, and the class fills in no defaults.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 平台账户中心（我的）。orders.items 是 JSON 文本，由页面再解析
 */
public class UserPlatformAccountCenter {

    private Base base;
    private Orders orders;
    /**
     * Each element pairs a title and a url with a count held as a string.
     */
    private List<Counts> counts;
    /**
     * assets, welfare and menus share the AccountCenterMenu type; only the field name tells them
     * apart.
     */
    private List<AccountCenterMenu> assets;
    private List<AccountCenterMenu> welfare;
    private List<AccountCenterMenu> menus;

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public Orders getOrders() {
        return orders;
    }

    public void setOrders(Orders orders) {
        this.orders = orders;
    }

    public List<Counts> getCounts() {
        return counts;
    }

    public void setCounts(List<Counts> counts) {
        this.counts = counts;
    }

    public List<AccountCenterMenu> getAssets() {
        return assets;
    }

    public void setAssets(List<AccountCenterMenu> assets) {
        this.assets = assets;
    }

    public List<AccountCenterMenu> getWelfare() {
        return welfare;
    }

    public void setWelfare(List<AccountCenterMenu> welfare) {
        this.welfare = welfare;
    }

    public List<AccountCenterMenu> getMenus() {
        return menus;
    }

    public void setMenus(List<AccountCenterMenu> menus) {
        this.menus = menus;
    }

    /**
     * 用户和平台
     */
    public static class Base {

        private String avatar;
        private String name;
        /**
         * Name and URL of the user's company platform, both null until set.
         */
        private String companyPlatformName;
        private String companyPlatformUrl;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompanyPlatformName() {
            return companyPlatformName;
        }

        public void setCompanyPlatformName(String companyPlatformName) {
            this.companyPlatformName = companyPlatformName;
        }

        public String getCompanyPlatformUrl() {
            return companyPlatformUrl;
        }

        public void setCompanyPlatformUrl(String companyPlatformUrl) {
            this.companyPlatformUrl = companyPlatformUrl;
        }
    }

    /**
     * 订单
     */
    public static class Orders {

        private String icon;
        private String title;
        private String subTitle;
        private String url;
        /**
         * JSON text stored as a String. It is decoded outside this class, so a malformed value
         * surfaces only there.
         */
        private String items;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }
    }

    /**
     * 统计
     */
    public static class Counts {

        private String url;
        private String title;
        /**
         * A String rather than an int, so non-numeric text passes through unchanged and parsing it
         * is left to the caller.
         */
        private String count;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
