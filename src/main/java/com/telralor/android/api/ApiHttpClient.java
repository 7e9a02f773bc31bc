/*
 * Sends API requests through one shared AsyncHttpClient that the application installs at startup
 * via setHttpClient. Each post first refreshes timeouts and a fixed set of device and app headers
 * on that shared client. It then resolves the relative path to a full URL and hands the params and
 * handler to the client. getRequestParams builds the usual request body, carrying the stored login
 * token and company platform id when they are present.
 */
package com.telralor.android.api;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.telralor.android.BuildConfig;
import com.telralor.android.app.AppConstants;
import com.telralor.android.app.AppManager;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ApiHttpClient {

    private static final int TIMEOUT_CONNECTION = 1000 * 30;
    private static final int TIMEOUT_SOCKET = 1000 * 30;
    /**
     * Shared by every caller and null until setHttpClient runs, so post and initHeaders both need
     * it set first.
     */
    public static AsyncHttpClient client;

    public static AsyncHttpClient getHttpClient() {
        return client;
    }

    /**
     * Any exception thrown while setting headers or queuing the request is caught here. A
     * FXDHttpResponseHandler then gets onFail with a fixed message saying the request timed out;
     * other handlers get no callback.
     */
    public static void post(@NonNull Context context, @NonNull String url, @NonNull RequestParams params, @NonNull JsonHttpResponseHandler handler){
        try{
            initHeaders(context);
            client.post(getAbsoluteApiUrl(url), params, handler);
        }catch(Exception e){
            e.printStackTrace();
            if (handler instanceof FXDHttpResponseHandler){
                ((FXDHttpResponseHandler) handler).onFail("请求超时，请稍后再试");
            }
        }
    }

    public static String getAbsoluteApiUrl(String relativeUrl) {
        // The base is the system property "server.url" when set, else BuildConfig.SERVER_URL.
        String base = System.getProperty("server.url", BuildConfig.SERVER_URL);
        // The version-check path skips the version segment: with base B,
        // "api/update-android-version" gives B + "api/update-android-version", while "user/info"
        // gives B + "v2" + "user/info". No slash is inserted between the parts.
        if ("api/update-android-version".equals(relativeUrl)){
            return base+relativeUrl;
        }else{
            return base+AppConstants.API_VERSION + relativeUrl;
        }
    }

    public static void setHttpClient(AsyncHttpClient clientTemp){
        client = clientTemp;
    }

    /**
     * Headers live on the shared client, so values set here apply to every later request until
     * replaced. requestTime is rebuilt on each call in the yyyy-MM-dd HH:mm:ss pattern.
     */
    public static void initHeaders(Context context){

        client.setTimeout(TIMEOUT_SOCKET);
        client.setResponseTimeout(TIMEOUT_CONNECTION);

        addCommonHeader("Accept-Language", Locale.getDefault().toString());
        addCommonHeader("Connection","Keep-Alive");
        addCommonHeader("version", CheckNotNull(AppManager.getInstance().getAppVersionName(context)));
        addCommonHeader("deviceID", CheckNotNull(AppManager.getInstance().getDeviceId(context)));
        addCommonHeader("channelID", CheckNotNull(AppManager.getInstance().getApplicationMetaData(context,"UMENG_CHANNEL")));
        addCommonHeader("manufacture", CheckNotNull(Build.MANUFACTURER));
        addCommonHeader("mobileModel", CheckNotNull(Build.MODEL));
        addCommonHeader("osVersion", CheckNotNull(Build.VERSION.RELEASE));
        addCommonHeader("userAgent", CheckNotNull(AppManager.getInstance().getUserAgent(context)));
        addCommonHeader("platform", CheckNotNull("Phone"));
        addCommonHeader("scene", CheckNotNull("Android"));
        addCommonHeader("jgPushId", CheckNotNull(AppManager.getInstance().getJPushRegistrationID(context)));
        addCommonHeader("requestTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
    }

    /**
     * Headers with an empty name are skipped, and a null value is sent as an empty string.
     */
    private static void addCommonHeader(String name, String value){
        if (!StringUtil.isEmpty(name)){
            if (value==null) client.addHeader(name, "");
            else client.addHeader(name, value);
        }
    }

    public static String CheckNotNull(String checkedValue){
        return StringUtil.isEmpty(checkedValue) ? "" : checkedValue;
    }

    public static RequestParams getRequestParams(Context context) {
        RequestParams params = new RequestParams();
        String token = PreferenceUtil.getUserPref(context, PreferenceUtil.USER_TOKEN, null);
        // A user who is not logged in gets a parameter set without these keys rather than keys
        // with empty values.
        if (!StringUtil.isEmpty(token)) {
            params.put("token", token);
        }
        String companyPlatformId = PreferenceUtil.getUserPref(context, PreferenceUtil.USER_COMPANY_PLATFORM_ID, null);
        if (!StringUtil.isEmpty(companyPlatformId)) {
            params.put("companyPlatformId", companyPlatformId);
        }
        return params;
    }
}
