/*
 * Turns the async HTTP client's callbacks into two abstract ones, onSuccess(FXDResponse) and
 * onFail(String). A JSON object body with a code key becomes an FXDResponse whose data is kept as
 * raw text. Any other success body, and each failure callback, ends in onFail with one of two
 * fixed user messages.
 */
package com.telralor.android.api;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 把接口返回的 JSON 转成 FXDResponse：能读出统一返回结构时回调 onSuccess(FXDResponse)，
 * 网络错误或返回内容不是该结构时回调 onFail(String)。
 */
public abstract class FXDHttpResponseHandler extends JsonHttpResponseHandler {

    private static final String MSG_NETWORK_ERROR = "请求超时，请稍后再试";
    private static final String MSG_DATA_ERROR = "数据解析错误，请稍后再试";

    public abstract void onSuccess(FXDResponse response);

    public abstract void onFail(String errorMsg);

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // The code key marks the shared response shape; without it the body counts as unreadable,
        // even when the HTTP status was a success.
        if (response == null || !response.has("code")) {
            onFail(MSG_DATA_ERROR);
            return;
        }
        Object data = response.opt("data");
        // JSON null and a missing data key both become Java null, so callers test getData() for
        // null rather than for the text "null".
        String dataText = (data == null || data == JSONObject.NULL) ? null : data.toString();
        onSuccess(new FXDResponse(response.optString("code"), response.optString("message"), dataText));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        onFail(MSG_DATA_ERROR);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onFail(MSG_DATA_ERROR);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A status of 0 means no HTTP response arrived, as on a timeout or a lost connection, so
        // the network message is shown; any real status gives the data message.
        onFail(statusCode == 0 ? MSG_NETWORK_ERROR : MSG_DATA_ERROR);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onFail(statusCode == 0 ? MSG_NETWORK_ERROR : MSG_DATA_ERROR);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFail(statusCode == 0 ? MSG_NETWORK_ERROR : MSG_DATA_ERROR);
    }
}
