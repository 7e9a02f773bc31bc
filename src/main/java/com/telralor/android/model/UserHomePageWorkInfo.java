/*
 * Holds the employment section of the user home page: days since joining, the join date, a
 * countdown to the next tip with its title, a tip text with its color, and a jump URL. All seven
 * fields are Strings passed through plain getters and setters, so values such as the day count
 * arrive and leave as text.
 */
package com.telralor.android.model;

public class UserHomePageWorkInfo {
    private String standing; //入职天数
    private String entryTime;//入职时间
    private String nextTipsDay;//下次
    private String nextTipsTitle;//下次提示
    private String subContent;//提示内容
    /**
     * Stored as text in whatever color format the source supplies; nothing here checks it.
     */
    private String subContentColor;//提示内容颜色
    private String url; // 跳转url

    public String getStanding() {
        return standing;
    }

    public void setStanding(String standing) {
        this.standing = standing;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public String getNextTipsDay() {
        return nextTipsDay;
    }

    public void setNextTipsDay(String nextTipsDay) {
        this.nextTipsDay = nextTipsDay;
    }

    public String getNextTipsTitle() {
        return nextTipsTitle;
    }

    public void setNextTipsTitle(String nextTipsTitle) {
        this.nextTipsTitle = nextTipsTitle;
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
}
