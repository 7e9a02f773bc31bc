/*
 * Shows one activity-detail item fetched by its ID. startActivity puts the ID in the Intent,
 * getBundleData reads it into mId, and initData uses it to request the detail after initView has
 * set up the web view. The response handler hides the wait dialog, then either fills the title,
 * formatted time and HTML body or shows the server's prompt. An empty ID closes the screen at once
 * instead of making a request.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.webkit.WebView;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.HotRecommendedManager;
import com.telralor.android.model.HotRecommendedDetail;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.utils.WebViewUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * 精彩活动详情页
 */
public class HotRecommendedDetailActivity extends BaseActivity {

    /**
     * Intent extra key shared by startActivity and getBundleData, so both must use this same
     * string.
     */
    private static final String BUNDLE_KEY_ID = "id";

    public static void startActivity(Context context, @NonNull String id) {
        Intent intent = new Intent(context, HotRecommendedDetailActivity.class);
        intent.putExtra(BUNDLE_KEY_ID, id);
        context.startActivity(intent);
    }

    @BindView(R.id.title)
    AppCompatTextView mTvTitle;
    @BindView(R.id.time)
    AppCompatTextView mTvTime;
    @BindView(R.id.webView)
    WebView mWebView;

    private String mId;

    @Override
    protected void getBundleData(Bundle bundle) {
        // mId is null if the extra is missing; initData treats null and empty alike.
        mId = bundle.getString(BUNDLE_KEY_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_recommended_detail;
    }

    @Override
    protected void initView() {
        WebViewUtil.initWebVewSettings(this, mWebView);
    }

    @Override
    protected void initData() {
        if (!StringUtil.isEmpty(mId)) {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                showToast(R.string.no_network);
            } else {
                // The wait dialog shown here is hidden first thing in both onSuccess and onFail,
                // so every outcome of the request closes it.
                showWaitDialog();
                HotRecommendedManager.getInstance()
                        .apiGetHotRecommendedDetail(this, mId, mGetHotRecommendedDetailHttpHandler);
            }
        } else {
            showToast("活动ID为空");
            finish();
        }
    }

    /**
     * Created as a field initialiser, so it exists before initData hands it to the manager.
     */
    private final JsonHttpResponseHandler mGetHotRecommendedDetailHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                // initDetailUI ignores a null result and leaves the views as they were.
                HotRecommendedDetail detail = JsonUtil.getObject(response.getData(), HotRecommendedDetail.class);
                initDetailUI(detail);
            } else {
                DialogUtil.showPromptDialog(HotRecommendedDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    private void initDetailUI(HotRecommendedDetail detail) {
        if (detail != null) {
            mWebView.getSettings().setDefaultTextEncodingName("UTF -8");
            // The content is an HTML string. loadDataWithBaseURL takes it as is, without URL
            // decoding.
            mWebView.loadDataWithBaseURL(null, detail.getContent(), "text/html", "UTF-8", null);
            mTvTitle.setText(detail.getTitle());
            // The raw time is rendered with the DateStyle.YYYY_MM_DD_HH_MM_CN pattern.
            mTvTime.setText(DateFormatUtil.format(detail.getTime(), DateStyle.YYYY_MM_DD_HH_MM_CN.getStyle()));
        }
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_white;
    }

}
