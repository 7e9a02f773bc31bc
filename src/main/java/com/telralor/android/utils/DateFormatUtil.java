/*
 * Converts between date strings, Date objects and second-based timestamps with SimpleDateFormat,
 * and turns a timestamp into a relative Chinese phrase such as minutes or days ago. The string and
 * timestamp overloads of format all end in the three-argument overload, which parses with one
 * pattern and prints with another. Each method builds its own formatter fixed to one locale, so no
 * formatter state is shared between calls.
 */
package com.telralor.android.utils;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换类
 */
public class DateFormatUtil {
	/**
	 * Locale used by every formatter here, which fixes how locale-dependent pattern letters such
	 * as month or weekday names are read and written.
	 */
	private static final Locale DEFAULT_LOCAL = Locale.CHINA;
	
	/**
	 * 格式化oldFormat字符串为newFormat格式的新字符串。
	 * @param date - 日期字符串，解析失败时原样返回。
	 * @param oldFormat - 原日期字符串format格式
	 * @param newFormat - 新日期字符串format格式
	 * @return 返回格式化后的新字符串
	 */
	public static String format(@NonNull String date, @NonNull String oldFormat, @NonNull String newFormat){        
		// Any exception, including a bad pattern or unparseable text, leaves date unchanged, so
		// the caller gets its input back instead of an error.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(oldFormat, DEFAULT_LOCAL);
			Date oldDate = sdf.parse(date);
			SimpleDateFormat newSdf = new SimpleDateFormat(newFormat, DEFAULT_LOCAL);
			date = newSdf.format(oldDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * 格式化日期字符串的格式。
	 * @param date - 日期字符串，解析失败时原样返回。
	 * @param newFormat - 新日期字符串format格式
	 * @return 返回格式化后的新字符串
	 */
    public static String format(@NonNull String date, @NonNull String newFormat){
    	return format(date, DateStyle.YYYY_MM_DD_HH_MM_SS.getStyle(), newFormat);
    }
    
	/**
	 * 格式化时间戳为newFormat格式的日期字符串。
	 * @param second 秒
	 * @param newFormat - 新日期字符串format格式
	 * @return 返回格式化后的新字符串
	 */
    public static String format(long second, @NonNull String newFormat){
    	// Input is in seconds while Date takes milliseconds, so 1 becomes 1000 ms.
    	Date date = new Date(second * 1000);
    	SimpleDateFormat sdf = new SimpleDateFormat(DateStyle.YYYY_MM_DD_HH_MM_SS.getStyle(), DEFAULT_LOCAL);
    	String str = sdf.format(date);
    	return format(str, DateStyle.YYYY_MM_DD_HH_MM_SS.getStyle(), newFormat);  
    }
	
	/**
	 * 将指定日期格式的字符串转换成日期，解析失败时返回当前时间。
	 * @param style - 日期字符串format格式
	 * @param date - 日期字符串
	 * @return
	 */
	public static Date stringToDate(String style, String date) {
		SimpleDateFormat formatter = new SimpleDateFormat(style, DEFAULT_LOCAL);
		Date returnValue = null;
		try {
			returnValue = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// On parse failure the current time is returned, never null, so callers cannot tell a
			// failed parse from a real date.
			returnValue = new Date();
		}
		return returnValue;
	}

	/**
	 * 将日期转换成指定日期格式的字符串。
	 * @param style - 需要转换成的日期字符串format格式
	 * @param date - 日期对象
	 * @return
	 */
	public static String dateToString(String style, Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat(style, DEFAULT_LOCAL);
		return formatter.format(date);
	}
	
	/**
	 * 将指定时间转换成距离当前时间的时间段
	 * @param timeStamp (second)
	 * @return
	 */
	public static String convertTimeToFormat(long timeStamp) {
		// Current time in seconds, matching the unit of timeStamp.
		long curTime = (System.currentTimeMillis() / (long)1000);
		long time = curTime - timeStamp;
		String dateStr = "";
		// A negative difference, meaning a future timestamp, fails every range and reaches the
		// final else, also giving 刚刚.
		if (time < 60 && time >= 0) {
			dateStr = "刚刚";
		} else if (time >= 60 && time < 3600) {
			dateStr = (time / 60) + "分钟前";
		} else if (time >= 3600 && time < 3600 * 24) {
			// Integer division rounds down, e.g. 7300 seconds gives 2小时前.
			dateStr = (time / 3600) + "小时前";
		} else if (time >= 3600 * 24 && time < 3600 * 24 * 30) {
			// Converts to whole days: 90000 seconds is 1 day, shown as 昨天; 2 days as 前天.
			time = time / 3600 / 24;
			if (time == 1) {
				dateStr = "昨天";
			} else if (time == 2) {
				dateStr = "前天";
			} else {
				dateStr = time + "天前";
			}
		} else if (time >= 3600 * 24 * 30 && time < 3600 * 24 * 30 * 12) {
			// Months count as 30 days and years as 360 days, so 40 days gives 1个月前.
			dateStr = (time / 3600 / 24 / 30) + "个月前";
		} else if (time >= 3600 * 24 * 30 * 12) {
			dateStr = (time / 3600 / 24 / 30 / 12) + "年前";
		} else {
			dateStr = "刚刚";
		}
		return dateStr;
	}
}
