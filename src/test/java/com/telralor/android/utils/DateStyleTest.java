/*
 * Reformats one server timestamp with three DateStyle patterns through DateFormatUtil.format, and
 * shows that text which does not parse as a date comes back unchanged.
 */
package com.telralor.android.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DateStyleTest {

    @Test
    public void serverTimesAreReformattedWithTheStyles() {
        String time = "2017-07-14 09:05:30";
        assertEquals("2017年07月14日 09:05", DateFormatUtil.format(time, DateStyle.YYYY_MM_DD_HH_MM_CN.getStyle()));
        assertEquals("2017年07月14日", DateFormatUtil.format(time, DateStyle.YYYY_MM_DD_CN.getStyle()));
        assertEquals("2017-07-14 09:05", DateFormatUtil.format(time, DateStyle.YYYY_MM_DD_HH_MM.getStyle()));
        // Unparseable input is returned as it was, with no exception and no empty string.
        assertEquals("not a date", DateFormatUtil.format("not a date", DateStyle.YYYY_MM_DD_CN.getStyle()));
    }
}
