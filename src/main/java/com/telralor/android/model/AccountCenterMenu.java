/*
 * Describes one account-centre entry of the kind used for assets, perks and menu lists: a link, an
 * icon, a title and a subtitle with its own colour, all stored as plain strings.
 */
package com.telralor.android.model;

/**
 * 账户中心的菜单项（资产、福利、菜单列表）
 */
public class AccountCenterMenu {

    private String url;
    private String icon;
    private String title;
    private String subTitle;
    /**
     * The colour is stored as text and is never validated here.
     */
    private String subTitleColor;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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
}
