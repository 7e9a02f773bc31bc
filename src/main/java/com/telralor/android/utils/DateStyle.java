/*
 * Names four SimpleDateFormat patterns, two with Chinese year, month and day markers; getStyle
 * gives the pattern string to hand to a formatter.
 */
package com.telralor.android.utils;

/**
 * 日期格式（SimpleDateFormat 模式）。
 */
public enum DateStyle {

    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
    YYYY_MM_DD_HH_MM_CN("yyyy年MM月dd日 HH:mm"),
    YYYY_MM_DD_CN("yyyy年MM月dd日");

    private final String style;

    DateStyle(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }
}
