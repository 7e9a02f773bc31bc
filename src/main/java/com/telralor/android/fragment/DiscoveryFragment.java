package com.telralor.android.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.activity.WebViewActivity;
import com.telralor.android.base.BaseFragment;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.PreferenceUtil;

public class DiscoveryFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    AppCompatTextView mTvToolbarTitle;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected int getLayoutId() { return R.layout.fragment_discovery; }

    @Override
    protected void initView(View view) {
        mTvToolbarTitle.setText("发现");
        // Settings and clients are set before loadUrl, so the first page already runs with
        // JavaScript enabled and link interception in place.
        initWebView(mWebView);
        // If getUserPref returns the null default, string concatenation appends the four letters
        // null as the query value.
        mWebView.loadUrl("https://welfare.example/welfare/employee-api//develop/get-app-develop-list?companyPlatformId="
                + PreferenceUtil.getUserPref(getContext(), PreferenceUtil.USER_COMPANY_PLATFORM_ID, null));
    }

    @Override
    protected void initData() {
    }

    /**
     * 初始化WEBVIEW
     *
     * @param webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(@NonNull WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        // 5.0后WebView已经默认不允许JS加载HTTP，所以针对无https的网站需要通过WebSettings对象设置MIXED_CONTENT_COMPATIBILITY_MODE来支持这些无https网站的图片等内容显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //以下两代码的设置目的为网页自适应手机屏幕,但部分网页语法不规范,文字段落有向右侧移动现象
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //以下代码的设置目的为实现HTML5的离线应用缓存功能
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);// 设置缓冲大小，我设的是8M
        // getDir creates the directory when it is missing, so the cache path exists before the
        // WebView writes to it.
        String appCachePath = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // For example, a page needing 10 MB is granted 20 MB, above the 8 MB starting
                // limit set earlier.
                quotaUpdater.updateQuota(requiredStorage * 2);//添加存储空间设置为2倍
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Setting VISIBLE after a load finishes reveals the view if it starts hidden;
                // later page loads leave it visible.
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // intercept url
                if ("telralor".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                    // The scheme test ignores case, so TELRALOR: links match too. Any launch
                    // failure, including no matching app, shows the unknown-link dialog instead of
                    // propagating.
                    try {
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // 解析失败
                        DialogUtil.showUnknownUrl(getContext());
                    }
                } else if (url.contains("lsapp://")) {
                    // 直接返回true
                } else if (url.startsWith("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Uri uri = Uri.parse(url);
                    // 调用系统拨号
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(getContext());
                    }
                } else {
                    // Every other URL, including ordinary http and https links, opens in a new
                    // WebViewActivity instead of in this view.
                    WebViewActivity.startActivity(getContext(), url, R.string.loading);
                }
                return true;
            }
        });

    }

}
