/*
 * Provides one shared instance whose methods each read one piece of app or device information from
 * the Context passed in; it holds no state of its own. Lookups that can fail on an unknown package
 * return an empty string or null instead of throwing.
 */
package com.telralor.android.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用与设备信息：版本名、设备号、渠道等 meta-data、UserAgent 和极光推送注册号。
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty version name, not null, is returned when the package can't be found, so
            // callers can use the text directly.
            return "";
        }
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 读取 AndroidManifest.xml 中 application 节点下的 meta-data，例如 UMENG_CHANNEL。
     */
    public String getApplicationMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                // Meta-data values may be parsed as numbers or booleans, so String.valueOf turns
                // them into text; a missing key gives null.
                return value == null ? null : String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUserAgent(Context context) {
        // The context is not used; this is the VM's default HTTP agent string, not a WebView's.
        return System.getProperty("http.agent");
    }

    public String getJPushRegistrationID(Context context) {
        return JPushInterface.getRegistrationID(context);
    }
}
