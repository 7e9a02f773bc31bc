/*
 * Sends the app's version and distribution channel to the update-check endpoint, with the reply
 * going to the caller's handler and any exception only printed.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.app.AppManager;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Locale;

public class AppUpdateManager {

    private static AppUpdateManager instance;

    private AppUpdateManager() {
    }

    public static AppUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppUpdateManager();
        }
        return instance;
    }
    /*android新版本更新*/
    public void apiCheckAppUpdate(@NonNull Context context, JsonHttpResponseHandler handle) {
        try {
            RequestParams rp = ApiHttpClient.getRequestParams(context);
            // The version is sent with a leading v, for example "v3.0.1"; %s ignores the locale,
            // so Locale.CHINA does not change the text.
            rp.put("version", String.format(Locale.CHINA, "v%s", "3.0.1"));
            // The channel value comes from the application meta-data entry named in the call.
            rp.put("channel", AppManager.getInstance().getApplicationMetaData(context, "UMENG_CHANNEL"));
            ApiHttpClient.post(context, "api/update-android-version", rp, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
