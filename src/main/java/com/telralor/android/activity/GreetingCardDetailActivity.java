/*
 * Shows one greeting card in a WebView. The card id comes from the "id" extra put by startActivity
 * or, when the intent carries a data URI, from that URI's "id" query parameter. initData checks
 * the network and the id, then asks MessageManager for the card detail; a successful reply is
 * parsed, kept in mGreetingCardDetail and its file URL loaded into the WebView. When a page
 * finishes loading, the card's script, if any, is run in the page. The back key walks the
 * WebView's history before it leaves the activity.
 */
package com.telralor.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.MessageManager;
import com.telralor.android.model.GreetingCardDetail;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * 电子贺卡详情
 */

public class GreetingCardDetailActivity extends BaseActivity{
    /**
     * Key shared by startActivity, which writes the id, and getBundleData, which reads it back.
     */
    private static final String BUNDLE_KEY_ID = "id";
    private String mId;
    /**
     * Set only by a successful detail reply; onPageFinished reads it to find the script to run.
     */
    private GreetingCardDetail mGreetingCardDetail;

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, GreetingCardDetailActivity.class);
        intent.putExtra(BUNDLE_KEY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // getString gives null when the extra is absent; initData then stops on the empty id.
        mId = bundle.getString(BUNDLE_KEY_ID);
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            //app scheme
            Uri data = intent.getData();
            if (data != null) {
                // A URI id replaces the extra's value; getQueryParameter gives null when the URI
                // has no "id" parameter.
                mId = data.getQueryParameter("id");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greeting_card_detail;
    }

    @Override
    protected void initView() {
        initWebView(mWebView);
    }

    @Override
    protected void initData() {
        // Without a network only a toast is shown; the activity stays open with nothing loaded.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
            return;
        }

        if (StringUtil.isEmpty(mId)) {
            showToast("电子贺卡ID为空");
            return;
        }

        // The wait dialog is hidden in both the success and the failure callback.
        showWaitDialog();
        MessageManager.getInstance().apiGetGreetingCardDetail(this, mId, mGetGreetingCardDetailHttpHandler);
    }

    private final JsonHttpResponseHandler mGetGreetingCardDetailHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            // A reply that arrived but is not marked successful is shown to the user as a prompt
            // dialog built from the reply itself.
            if (response.isSuccess()) {
                mGreetingCardDetail = JsonUtil.getObject(response.getData(), GreetingCardDetail.class);
                loadGreetingCardDetail(mGreetingCardDetail);
            } else {
                DialogUtil.showPromptDialog(GreetingCardDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    private void loadGreetingCardDetail(GreetingCardDetail greetingCardDetail) {
        // A null detail or one without a file URL loads nothing, so the WebView keeps whatever it
        // showed before.
        if (greetingCardDetail == null || StringUtil.isEmpty(greetingCardDetail.getFileUrl())) {
            return;
        }
        mWebView.loadUrl(greetingCardDetail.getFileUrl());
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(@NonNull WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //java和js交互
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        // setMixedContentMode exists only from Lollipop on, so older versions keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Together with overview mode, the wide viewport scales the page so its full width fits
        // the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setDomStorageEnabled(true);
        //开启应用程序缓存
        //缓存路径
        String dir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAppCachePath(dir);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested size; for example, a request for 10 MB raises the
                // quota to 20 MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and made visible again by any lower value, so a later
                // load that starts at 10 shows it once more.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.setVisibility(View.VISIBLE);
                // The script is sent as a javascript: URL after every finished page, so it runs
                // again on each navigation, including pages reached with goBack.
                if (mGreetingCardDetail != null && !StringUtil.isEmpty(mGreetingCardDetail.getScript())) {
                    mWebView.loadUrl("javascript:" + mGreetingCardDetail.getScript());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatch = true;
        // Only the key-up of the back key is intercepted; the key-down and every other event go
        // through the normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && KeyEvent.ACTION_UP == event.getAction()) {
            // While the WebView has history, back moves one page back and the event counts as
            // handled, so the activity stays open.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                dispatch = super.dispatchKeyEvent(event);
            }
        } else {
            dispatch = super.dispatchKeyEvent(event);
        }
        return dispatch;
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }

}
