/*
 * Shows one article in a WebView. The article id and type come from the query parameters of the
 * launching intent's data URI, and the title comes from an extra. The article HTML is fetched
 * through FloorManager and loaded as inline content. beforeInitViewAndData and getBundleData fill
 * the fields that initView and initData read. Inside the page, links that contain the app's custom
 * scheme go to the system, and all other links load in the same WebView. The back key steps
 * through WebView history before it leaves the activity.
 */
package com.telralor.android.activity;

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
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.FloorManager;
import com.telralor.android.model.ArticleDetail;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

public class ArticleDetailActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * The extra key that startActivity writes and getBundleData reads.
     */
    private static final String BUNDLE_ARG_KEY_TITLE = "title";

    private String mTitle;

    /**
     * Set only when the activity starts with a data URI. When it is started through startActivity
     * they stay null and are sent as null to the request.
     */
    private String mId;
    private String mType;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * On a server success it replaces the toolbar title with the article's own title and loads the
     * HTML. On a server-side error it shows a prompt dialog, and on a transport failure it shows a
     * toast. Both paths hide the wait dialog first.
     */
    private final JsonHttpResponseHandler mGetArticleDetailHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                ArticleDetail articleDetail = JsonUtil.getObject(response.getData(), ArticleDetail.class);
                if (articleDetail != null) {
                    // The fetched title overrides the one from the extra that initView set.
                    setToolbarTitle(articleDetail.getTitle());

                    if (!TextUtils.isEmpty(articleDetail.getContent())) {
                        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
                        // Loads the HTML string directly and declares UTF-8 in both the MIME type
                        // and the encoding argument, so non-ASCII text decodes correctly. Empty
                        // content leaves the WebView blank.
                        mWebView.loadDataWithBaseURL(null, articleDetail.getContent(), "text/html; charset=UTF-8", "UTF-8", null);
                    }
                }
            } else {
                DialogUtil.showPromptDialog(ArticleDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    /**
     * Passes only a title. The intent has no data URI, so mId and mType remain null.
     */
    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_TITLE, title);

        context.startActivity(intent);
    }

    public static void startActivity(Context context, @StringRes int titleResId) {
        // Resolves the string resource first, then delegates to the String overload.
        startActivity(context, context.getString(titleResId));
    }

    @Override
    protected void beforeInitViewAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // getQueryParameter returns null for a missing parameter, so a URI without id or
                // type leaves that field null.
                mId = uri.getQueryParameter("id");
                mType = uri.getQueryParameter("type");
            }
        }
    }

    @Override
    protected void getBundleData(Bundle arguments) {
        // If the extra is absent, mTitle is null and initView sets a null toolbar title.
        mTitle = arguments.getString(BUNDLE_ARG_KEY_TITLE);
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
        // Without a network the activity closes before any request. The return stops
        // showWaitDialog from showing a dialog that nothing would ever hide.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
            finish();
            return;
        }
        showWaitDialog();
        FloorManager.getInstance().apiGetArticleDetail(this, mId, mType, mGetArticleDetailHttpHandler);
    }

    private void initWebView(@NonNull WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 启用表单数据缓存
        webSettings.setSaveFormData(true);
        // 如果当前系统版本大于等于 5.0 则需要开启第三方内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, WebView blocks http resources inside https pages by default.
            // This setting allows them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 使用Viewport元标记
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置本地加载优先
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 开启DOM Storage
        // 为了JS代码可以使用本地存储local storage
        webSettings.setDomStorageEnabled(true);
        // 启用应用缓存API
        // 为了在同一域名下共享本机的应用缓存，需要对每一个WebView启用缓存
        webSettings.setAppCacheMaxSize(1024*1024*8);
        // Private app directory, created by getDir if it is absent, which holds the application
        // cache.
        String appCacheDir =this.getApplicationContext().getDir("cache",Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);

        // Stops the page from reading local files through file URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);

        // 配置一个 WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            // 扩充应用缓存的数据空间，根据需要扩大应用的缓存大小
            @Override
            public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
                                                 WebStorage.QuotaUpdater quotaUpdater){
                // Grants twice the space asked for. For example, a request for 3 MB raises the
                // quota to 6 MB, so the next growth does not hit the limit at once.
                quotaUpdater.updateQuota(spaceNeeded * 2);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            // 设置进度条
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 40 shows the bar if it was hidden and sets it to 40. At
                // 100 the bar is hidden until the next page starts loading.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                    mProgressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // 配置一个 WebViewClient
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Makes the WebView visible after any page finishes, whatever visibility it had
                // before.
                mWebView.setVisibility(View.VISIBLE);
            }

            // 当需要从一个页面加载另一个页面时，使用shouldOverrideUrlLoading()函数
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 应用自定义协议的链接交由系统打开，其他链接在当前WebView中加载
                if(url.contains("telralor://")){
                    // The check is contains, not a prefix match, so any URL with the scheme
                    // anywhere in its text is handed to the system. If no app can handle it,
                    // startActivity throws, and the catch shows the unknown-URL dialog instead.
                    try{
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        // NEW_TASK lets the target app open in its own task, separate from this
                        // activity's.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        ArticleDetailActivity.this.startActivity(i);
                    }catch(Exception e){
                        e.printStackTrace();
                        DialogUtil.showUnknownUrl(ArticleDetailActivity.this);
                    }
                }
                else {
                    view.loadUrl(url);
                }

                // Always returns true, so the WebView never navigates on its own. Ordinary links
                // load only through the explicit loadUrl above.
                return true;
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key release is intercepted. The press still goes to super, but default back
        // handling fires on release, so consuming the release keeps the activity open while
        // history remains.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (KeyEvent.ACTION_UP == event.getAction())) {
            if (mWebView.canGoBack()) {
                // 返回到前一页
                mWebView.goBack();
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        // Reached only after goBack, and marks the release as consumed.
        return true;
    }
}
