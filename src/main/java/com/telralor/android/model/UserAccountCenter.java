/*
 * Data shape for the account centre: a holder with one Base, one Assets, one Orders, a list of
 * Banners and two lists of AccountCenterMenu, each reached through plain getters and setters. The
 * nested classes are static, so they can be created without an outer instance. Nested fields that
 * carry JSON stay as String here, so a malformed payload is only noticed where a caller parses it.
 * Any part the server omits stays null, and the class fills in no defaults.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 个人账户中心。items 和 statis 是 JSON 文本，由页面再解析
 */
public class UserAccountCenter {

    private Base base;
    private Assets assets;
    private Orders orders;
    /**
     * Null until setBanners runs. Each element holds only a url.
     */
    private List<Banners> banners;
    /**
     * Shares the AccountCenterMenu element type with menus; only the field name tells the two
     * lists apart.
     */
    private List<AccountCenterMenu> userCashs;
    private List<AccountCenterMenu> menus;

    public Base getBase() {
        return base;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public Assets getAssets() {
        return assets;
    }

    public void setAssets(Assets assets) {
        this.assets = assets;
    }

    public Orders getOrders() {
        return orders;
    }

    public void setOrders(Orders orders) {
        this.orders = orders;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public List<AccountCenterMenu> getUserCashs() {
        return userCashs;
    }

    public void setUserCashs(List<AccountCenterMenu> userCashs) {
        this.userCashs = userCashs;
    }

    public List<AccountCenterMenu> getMenus() {
        return menus;
    }

    public void setMenus(List<AccountCenterMenu> menus) {
        this.menus = menus;
    }

    /**
     * 用户
     */
    public static class Base {

        private String avatar;
        private String name;
        /**
         * An int that defaults to 0 when not set, so a missing count reads the same as no unread
         * messages.
         */
        private int unreadMsgCount;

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

        public int getUnreadMsgCount() {
            return unreadMsgCount;
        }

        public void setUnreadMsgCount(int unreadMsgCount) {
            this.unreadMsgCount = unreadMsgCount;
        }
    }

    /**
     * 资产
     */
    public static class Assets {

        private String icon;
        private String title;
        private String subTitle;
        /**
         * Colour kept as text, and nothing here checks its format.
         */
        private String subTitleColor;
        private String url;
        /**
         * JSON text kept as a String. It is not parsed here, so its shape is checked only where a
         * caller decodes it.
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

        public String getSubTitleColor() {
            return subTitleColor;
        }

        public void setSubTitleColor(String subTitleColor) {
            this.subTitleColor = subTitleColor;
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
     * 订单
     */
    public static class Orders {

        private String icon;
        private String title;
        private String subTitle;
        private String url;
        /**
         * Compared with Assets, Orders has no subTitleColor but adds statis. Both items and statis
         * are raw JSON strings that are decoded elsewhere.
         */
        private String items;
        private String statis;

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

        public String getStatis() {
            return statis;
        }

        public void setStatis(String statis) {
            this.statis = statis;
        }
    }

    /**
     * 广告
     */
    public static class Banners {

        /**
         * The only field; a Banners element carries no title or image field beyond this url.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
