/*
 * Holds the birthday section of the user home page as plain strings. These are the birth date, the
 * star sign and its image, a countdown to the next tip with its title, a display text and its
 * color, and two links. Every field is a String, including the day count and the color, so callers
 * must parse or format them. The getters and setters only copy values.
 */
package com.telralor.android.model;

public class UserHomePageBirthInfo {
    private String targetUrl;//点击链接
    private String birth; //生日
    private String star; //星座
    /**
     * Kept as text rather than a number, so an empty or non-numeric value passes through
     * unchanged.
     */
    private String nextTipsDay; // 距下次天数
    private String nextTipsTitle; // 下次
    private String subContent; // 显示内容
    private String subContentColor; // 显示内容颜色
    /**
     * An unlabelled link kept separately from targetUrl; neither link is checked here.
     */
    private String url;
    private String starImg;//星座图片

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getNextTipsDay() {
        return nextTipsDay;
    }

    public void setNextTipsDay(String nextTipsDay) {
        this.nextTipsDay = nextTipsDay;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getSubContentColor() {
        return subContentColor;
    }

    public void setSubContentColor(String subContentColor) {
        this.subContentColor = subContentColor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getNextTipsTitle() {
        return nextTipsTitle;
    }

    public void setNextTipsTitle(String nextTipsTitle) {
        this.nextTipsTitle = nextTipsTitle;
    }

    public String getStarImg() {
        return starImg;
    }

    public void setStarImg(String starImg) {
        this.starImg = starImg;
    }
}
