/*
 * Pairs a button's display text with the URL string attached to it, and stores both as set, with
 * no checks.
 */
package com.telralor.android.model;

public class OrderStatusBtn {

    private String btnUrl;
    private String text;

    public String getBtnUrl() {
        return btnUrl;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
