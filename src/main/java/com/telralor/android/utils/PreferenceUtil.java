/*
 * Wraps SharedPreferences access and routes each known key to one of two preference files, "user"
 * or "cache", through a static key-to-file table. Every getter and setter first resolves the file
 * name from the key, then reads or writes that key in the file. Files are always opened through
 * the application context from FXDApplication, so the Context passed by callers never selects the
 * file.
 */
package com.telralor.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telralor.android.app.FXDApplication;

import java.util.HashMap;

public class PreferenceUtil {

	/**
	 * Filled once in the static block. Keys absent from this table resolve to a null file name.
	 */
	private static final HashMap<String, String> keyToName = new HashMap<String, String>();
	
	// 用户信息
	public static final String USER_TOKEN = "user_token";
	public static final String USER_COMPANY_PLATFORM_ID = "user_company_platform_id";
	public static final String USER_COMPANY_PLATFORM_NAME = "user_company_platform_name";
	public static final String USER_ID = "user_id";
	// 缓存信息
	public static final String CACHE_USER_AGENT = "cache_user_agent";
	public static final String CACHE_JPUSH_REGISTRATION_ID = "cache_jpush_registration_id";
	public static final String CACHE_USER_INFO = "cache_user_info";
	public static final String CACHE_HOME_SHOP = "cache_home_shop";
	public static final String CACHE_WEB_PAGE_URL = "cache_web_page_url";
	public static final String CACHE_HOME_INDEX = "cache_home_index";
	public static final String CACHE_HOME_MESSAGE = "cache_home_message";
	public static final String CACHE_SPLASH_SCREEN = "cache_splash_screen";
	public static final String CACHE_IS_FIRST_OPEN = "cache_is_first_open";
	public static final String CACHE_STATS_INFO = "cache_stats_info";
	public static final String CACHE_PLATFORM_ACCOUNT_CENTER = "cache_platform_account_center";

	static {
		// The four user keys share the "user" file, and every cache key below shares the "cache"
		// file. For example, CACHE_HOME_SHOP is stored in "cache".
		keyToName.put(USER_TOKEN, "user");
		keyToName.put(USER_COMPANY_PLATFORM_ID, "user");
		keyToName.put(USER_COMPANY_PLATFORM_NAME, "user");
		keyToName.put(USER_ID, "user");
		keyToName.put(CACHE_USER_AGENT, "cache");
		keyToName.put(CACHE_JPUSH_REGISTRATION_ID, "cache");
		keyToName.put(CACHE_USER_INFO, "cache");
		keyToName.put(CACHE_HOME_SHOP, "cache");
		keyToName.put(CACHE_WEB_PAGE_URL, "cache");
		keyToName.put(CACHE_HOME_INDEX, "cache");
		keyToName.put(CACHE_HOME_MESSAGE, "cache");
		keyToName.put(CACHE_SPLASH_SCREEN, "cache");
		keyToName.put(CACHE_IS_FIRST_OPEN, "cache");
		keyToName.put(CACHE_STATS_INFO, "cache");
		keyToName.put(CACHE_PLATFORM_ACCOUNT_CENTER, "cache");
		
	}

	
	@SuppressWarnings({ "unused"})
	private static String getNameFromKey(Context context, String key) {
		if (key == null || key.length() == 0)
			throw new IllegalArgumentException("key == null or key is empty");
		String name = keyToName.get(key);
		if (name == null)
			name = null;
		return name;
	}

	public static boolean containsKey(Context context, String key) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		return sp.contains(key);
	}

	/**
	 * The typed getters return the default when the key is absent. SharedPreferences throws
	 * ClassCastException if the key holds a value of another type, for example reading an int that
	 * was stored as a String.
	 */
	public static boolean getUserPref(Context context, String key, boolean defaultBoolean) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		return sp.getBoolean(key, defaultBoolean);
	}

	public static int getUserPref(Context context, String key, int defaultInt) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		return sp.getInt(key, defaultInt);
	}

	public static long getUserPref(Context context, String key, long defaultLong) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		return sp.getLong(key, defaultLong);
	}

	public static float getUserPref(Context context, String key, float defaultLong) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		return sp.getFloat(key, defaultLong);
	}

	public static String getUserPref(Context context, String key, String defaultString) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		return sp.getString(key, defaultString);
	}

	/**
	 * The setters use apply(), which updates the in-memory preferences at once and writes to disk
	 * in the background. A read right after a write sees the new value.
	 */
	public static void setUserPref(Context context, String key, boolean value) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		sp.edit().putBoolean(key, value).apply();
	}

	public static void setUserPref(Context context, String key, int value) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		sp.edit().putInt(key, value).apply();
	}

	public static void setUserPref(Context context, String key, long value) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		sp.edit().putLong(key, value).apply();
	}

	public static void setUserPref(Context context, String key, float value) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		sp.edit().putFloat(key, value).apply();
	}

	public static void setUserPref(Context context, String key, String value) {
		SharedPreferences sp = getSp(getNameFromKey(context, key));
		sp.edit().putString(key, value).apply();
	}

	/**
	 * Uses MODE_PRIVATE, so the file is readable only by this app.
	 */
	private static SharedPreferences getSp(String name) {
		return FXDApplication.context().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

}
