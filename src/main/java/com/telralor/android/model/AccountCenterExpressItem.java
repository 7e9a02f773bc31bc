/*
 * Carries one shipment update for the account centre as plain mutable string fields: a cover
 * image, a status with its own icon, colour and title, a message line, a date and a link. Every
 * value is kept exactly as set, with no parsing or checks.
 */
package com.telralor.android.model;

/**
 * 账户中心的物流动态，orders.items 中的一项
 */
public class AccountCenterExpressItem {

    private String cover;
    private String statusIcon;
    /**
     * Held as text, not as a colour int, so nothing here parses or validates it.
     */
    private String statusColor;
    private String statusTitle;
    private String message;
    private String date;
    /**
     * The link is stored as given. Nothing here checks that it is a well-formed URL.
     */
    private String url;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(String statusIcon) {
        this.statusIcon = statusIcon;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
