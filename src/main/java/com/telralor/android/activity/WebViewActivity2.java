/*
 * Shows a web page in an embedded WebView, with the URL and toolbar title passed as Intent extras
 * by the static startActivity helpers. getBundleData fills mUrl and mTitle, initView sets the
 * title and configures the WebView, and initData loads the URL, so the later two rely on
 * getBundleData having run first. While a page loads, its title and progress update the toolbar
 * and progress bar. Link clicks are routed by scheme to another activity, a system intent or the
 * WebView itself. Back presses step back through page history before the activity closes.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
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
import com.telralor.android.base.BaseActivity;
import com.telralor.android.utils.DialogUtil;

public class WebViewActivity2 extends BaseActivity {
    /**
     * These keys are shared by startActivity, which writes the extras, and getBundleData, which
     * reads them; changing only one side leaves the fields null.
     */
    private static final String BUNDLE_ARG_KEY_URL   = "url";
    private static final String BUNDLE_ARG_KEY_TITLE = "title";

    @BindView(R.id.webView)
    WebView       mWebView;
    @BindView(R.id.progressBar)
    ProgressBar   mProgressBar;

    private String mUrl;
    private String mTitle;

    /**
     * The title may be null. It is shown as is until onReceivedTitle replaces it with the loaded
     * page's own title.
     */
    public static void startActivity(Context context, @NonNull String url, String title) {
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.putExtra(BUNDLE_ARG_KEY_URL, url);
        intent.putExtra(BUNDLE_ARG_KEY_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * The string resource is resolved with the caller's context before delegating, so only the
     * resolved text travels in the Intent.
     */
    public static void startActivity(Context context, @NonNull String url, @StringRes int titleResId) {
        startActivity(context, url, context.getString(titleResId));
    }

    @Override
    protected void getBundleData(Bundle data) {
        // A missing extra leaves the field null. With no URL, initData skips loading and the
        // WebView stays empty.
        mUrl = data.getString(BUNDLE_ARG_KEY_URL);
        mTitle = data.getString(BUNDLE_ARG_KEY_TITLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview2;
    }

    @Override
    protected void initView() {
        setToolbarTitle(mTitle);

        initWebView(mWebView);
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty covers both null and "", so neither one reaches loadUrl.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // This follows the same history rule as dispatchKeyEvent: go back one page while the
        // WebView has history, and close the activity only when it has none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initWebView(@NonNull WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        settings.setUseWideViewPort(true); // 该设置用于支持viewport，最重要的一步设置meta标签的作用
        settings.setLoadWithOverviewMode(true); // 缩放自适应屏幕

        // 设置缓存
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // The cache path is a private "cache" directory under the app's data folder, which getDir
        // creates if it is absent. The cap set just above is 8 * 1024 * 1024 = 8,388,608 bytes.
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // The quota is raised to twice the requested storage. For example, a request for
                // 10 MB raises the quota to 20 MB, so the next growth does not hit the limit again
                // at once.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title overwrites the one passed in through the Intent.
                setToolbarTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if it was hidden and
                // sets its value, so a new navigation after a finished load brings the bar back
                // (100, then 30, shows the bar at 30).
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
                // The WebView is set visible when a page finishes loading and keeps the visibility
                // the layout gave it until then.
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself. Every
                // custom-scheme branch keeps true, and only the last branch defers to the default
                // WebViewClient.
                boolean shouldOverrideUrlLoading = true;
                if (url.contains("telralor://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The address-edit page opens EditAddressActivity for a result instead of
                        // the built intent. onActivityResult then reloads the page when it returns
                        // OK.
                        if (url.startsWith("telralor://page_edit_address")) {
                            EditAddressActivity.startActivityForResult(WebViewActivity2.this);
                        } else {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(WebViewActivity2.this);
                    }
                } else if (url.contains("lsapp://")) {
                    // lsapp:// links are consumed without loading
                } else if (url.contains("mailto:")) {
                    // ACTION_SENDTO with the mailto: URI hands the address to a mail app. If no
                    // app can take it, the unknown-URL dialog is shown.
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    data.setData(Uri.parse(url));
                    try {
                        startActivity(data);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(WebViewActivity2.this);
                    }
                } else if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(WebViewActivity2.this);
                    }
                } else {
                    // Plain http(s) and other URLs fall through to the default behaviour, which
                    // lets the WebView load them itself.
                    shouldOverrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
                }
                return shouldOverrideUrlLoading;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page reloads only after the address editor returns RESULT_OK, so it shows the
        // changed address. A cancelled edit leaves the page as it was.
        if (EditAddressActivity.REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            mWebView.reload();
        }
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled only on key release. While the WebView has history, the release is
        // consumed by going back one page, so it does not also reach the activity's default back
        // handling. The key-down event always passes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_UP == event.getAction()) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
