/*
 * Shows a web page inside the app, given a URL and an initial title. Before loading, it appends
 * the companyPlatformId stored in the user preferences to the URL. The WebView is configured with
 * JavaScript, a cache, a progress bar and page-supplied titles. Links with app schemes, mailto and
 * tel go to other activities instead of loading. Back presses step through the page history before
 * leaving the screen, and a successful address edit reloads the page.
 */
package com.telralor.android.activity;

import android.annotation.SuppressLint;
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
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.utils.StringUtil;

import java.util.Locale;

/**
 * H5 容器界面
 */
@SuppressWarnings("ConstantConditions")
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * H5路径
     */
    private String mUrl;

    /**
     * H5标题
     */
    private String mTitle;

    /**
     * Extra keys shared by startActivity and getBundleData.
     */
    private static final String BUNDLE_ARG_KEY_URL = "url";
    private static final String BUNDLE_ARG_KEY_TITLE = "title";

    /**
     * The title shows only until the page reports its own title.
     */
    public static void startActivity(Context context, @NonNull String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_URL, url);
        intent.putExtra(BUNDLE_ARG_KEY_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Resolves the string resource, then delegates to the String overload.
     */
    public static void startActivity(Context context, @NonNull String url, @StringRes int titleResId) {
        startActivity(context, url, context.getString(titleResId));
    }

    @Override
    protected void getBundleData(Bundle data) {
        mUrl = data.getString(BUNDLE_ARG_KEY_URL);
        mTitle = data.getString(BUNDLE_ARG_KEY_TITLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        setToolbarTitle(mTitle);
        initWebView(mWebView);
    }

    @Override
    protected void initData() {
        // With a null or empty URL nothing loads.
        if (!TextUtils.isEmpty(mUrl)) {
            // H5需要companyPlatformId
            final String companyPlatformId = PreferenceUtil.getUserPref(this, PreferenceUtil.USER_COMPANY_PLATFORM_ID, null);
            if (!StringUtil.isEmpty(companyPlatformId)) {
                // Picks the separator by whether a query already exists, e.g. "a/b" becomes
                // "a/b?companyPlatformId=7" and "a/b?x=1" becomes "a/b?x=1&companyPlatformId=7".
                if (mUrl.contains("?")) {
                    mUrl = String.format(Locale.CHINA, "%s&companyPlatformId=%s", mUrl, companyPlatformId);
                } else {
                    mUrl = String.format(Locale.CHINA, "%s?companyPlatformId=%s", mUrl, companyPlatformId);
                }
            }
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Reached only when dispatchKeyEvent passes the back key on, or from other calls to
        // onBackPressed.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(@NonNull WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, uses the compatibility mode for mixed secure and insecure content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Lays the page out at its viewport width and zooms out so it fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 1024 * 1024 * 8 = 8,388,608 bytes of app cache, kept in the app's private "cache"
        // directory (mode 0).
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getDir("cache", 0).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the space asked for, e.g. 10 MB required becomes a 20 MB quota.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The page's title replaces the one passed at launch.
                setToolbarTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100, and shown again with the new value as soon as a later load
                // reports less.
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
                // Reveals the WebView after each page finishes.
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning true stops the WebView from loading the URL itself. Every scheme
                // branch below keeps true, so lsapp links are silently dropped.
                boolean handled = true;

                // Matches the scheme anywhere in the URL, not only as a prefix.
                if (url.contains("telralor://")) {
                    // 应用内协议: 新建地址界面或交给系统打开
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);

                        // The address-edit link opens EditAddressActivity for a result. Other
                        // telralor links go to whatever activity handles the VIEW intent, and any
                        // failure shows the unknown-URL dialog.
                        if (url.startsWith("telralor://page_edit_address")) {
                            EditAddressActivity.startActivityForResult(WebViewActivity.this);
                        } else {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(WebViewActivity.this);
                    }
                } else if (url.contains("lsapp://")) {
                    // 拦截 lsapp 协议, 不做处理
                } else if (url.contains("mailto:")) {
                    // SENDTO with mailto data opens a mail app; with none installed the
                    // unknown-URL dialog appears.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(WebViewActivity.this);
                    }
                } else if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(WebViewActivity.this);
                    }
                } else {
                    // All other URLs use the default result, letting the WebView load them.
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
                return handled;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == EditAddressActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Reloading lets the page pick up the saved address.
                mWebView.reload();
            }
        }

    }

    // 返回键: 如果 WebView 有访问历史, 则回退页面, 否则交给默认处理
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_UP moves back in history. The matching ACTION_DOWN, and any
        // back press with no history, go to the default handling.
        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                KeyEvent.ACTION_UP == event.getAction()) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }
}
