/*
 * Wraps the server's message endpoints: company messages and news, system messages, greeting cards
 * and suggestions. Every request method takes the base parameters from
 * ApiHttpClient.getRequestParams(context), adds its own fields such as page or id, and posts them
 * to a fixed /message/ path. The caller's JsonHttpResponseHandler is passed straight through, so
 * the response is parsed and delivered there, not here. The class keeps no request state; its only
 * field is the shared instance that getInstance creates on first use.
 */
package com.telralor.android.biz;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telralor.android.api.ApiHttpClient;
import com.telralor.android.model.SuggestionType;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 消息管理器
 */
public class MessageManager {

    /**
     * Assigned only by getInstance, on its first call; nothing else writes it.
     */
    private static MessageManager instance = null;

    /**
     * Private so that getInstance is the only way to obtain an object of this class.
     */
    private MessageManager() {
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * 消息提醒
     * @param context
     * @param handle
     */
    public void apiGetMessagePrompt(@NonNull final Context context, JsonHttpResponseHandler handle) {
        // Anything thrown while building the parameters or starting the post is caught and
        // printed, and the method then returns normally, so the caller gets no exception from here
        // when no request was sent.
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // Sends only the base parameters, with no page or id, so every call makes the same
            // request.
            ApiHttpClient.post(context, "/message/get-message-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公司消息列表
     * @param context
     * @param page
     * @param handle
     */
    public void apiGetCompanyMessage(@NonNull final Context context,
                                     final int page, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // page is sent exactly as given; nothing here checks or clamps it, and the server
            // decides which value is the first page.
            params.put("page", page);
            ApiHttpClient.post(context, "/message/get-company-message-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公司资讯列表
     * @param context
     * @param page
     * @param handle
     */
    public void apiGetCompanyNewsList(@NonNull final Context context,
                                     final int page, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("page", page);
            ApiHttpClient.post(context, "/message/get-company-news-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公司消息详情
     * @param context
     * @param id
     * @param handle
     */
    public void apiGetCompanyMessageDetail(@NonNull final Context context,
                                           final String id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // The company news detail and greeting card detail calls use the same id key; only the
            // path tells the server which kind of record the id belongs to.
            params.put("id", id);
            ApiHttpClient.post(context, "/message/get-company-message-detail", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 公司资讯详情
     * @param context
     * @param id
     * @param handle
     */
    public void apiGetCompanyNewsDetail(@NonNull final Context context,
                                           final String id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("id", id);
            ApiHttpClient.post(context, "/message/get-company-news-detail", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 系统消息
     * @param context
     * @param page
     * @param handle
     */
    public void apiGetSystemMessageList(@NonNull final Context context,
                                        final int page, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            // Same page handling as the company lists: one page is requested per call and the
            // caller tracks which page comes next.
            params.put("page", page);
            ApiHttpClient.post(context, "/message/get-system-message-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 问候卡片列表
     * @param context
     * @param page
     * @param handle
     */
    public void apiGetGreetingCardList(@NonNull final Context context,
                                       final int page, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("page", page);
            ApiHttpClient.post(context, "/message/get-greeting-card-list", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取问候卡片详情
     * @param context
     * @param id 类型:String 问候卡片id
     * @param handle
     */
    public void apiGetGreetingCardDetail(@NonNull final Context context,
                                         final String id, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("id", id);
            ApiHttpClient.post(context, "/message/get-greeting-card-detail", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取建议列表
     * @param context
     * @param page
     * @param type
     * @param handle
     */
    public void apiGetSuggestion(@NonNull final Context context,
                                 final int page, final SuggestionType type, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("page", page);
            // type must be non-null: type.getType() is called before the post, so a null type
            // throws, the exception is caught below, and no request is made.
            params.put("type", type.getType());
            ApiHttpClient.post(context, "/message/get-suggestion", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加建议接口
     * @param context
     * @param content
     * @param type
     * @param handle
     */
    public void apiAddSuggestion(@NonNull final Context context, final String content,
                                                  final SuggestionType type, final JsonHttpResponseHandler handle) {
        try {
            final RequestParams params = ApiHttpClient.getRequestParams(context);
            params.put("content", content);
            // Uses the same type key and getType encoding as apiGetSuggestion.
            params.put("type", type.getType());
            ApiHttpClient.post(context, "/message/add-suggestion", params, handle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
