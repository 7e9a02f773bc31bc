/*
 * Configures an app WebView and installs a client that decides how each navigation is handled.
 * Links containing the app's own scheme are handed to Android as a VIEW intent. Every other URL is
 * reloaded inside the same WebView, so ordinary links never leave the app.
 */
package com.telralor.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telralor.android.app.FXDApplication;

public class WebViewUtil {
	
	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	public static void initWebVewSettings(final Context context, WebView mWebView){
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSaveFormData(true);
		webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
		// LOAD_CACHE_ELSE_NETWORK serves cached resources even when they are expired, and goes to
		// the network only on a cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);
		// setDisplayZoomControls exists only from API 11. Pinch zoom stays on while the on-screen
		// zoom buttons are hidden.
		if (Build.VERSION.SDK_INT >= 11) {
			webSettings.setDisplayZoomControls(false);
		}
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
		String appCacheDir = FXDApplication.context().getDir("cache",
				Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCacheDir);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.contains("telralor://")){
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						// NEW_TASK is set because the given Context need not be an Activity. If no
						// activity accepts the intent, an unknown-URL dialog is shown instead.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						DialogUtil.showUnknownUrl(context);
					}
				} else {
					view.loadUrl(url);
				}
				// Returning true tells the WebView this client has already handled every URL
				// itself.
				return true;
			}
		});
	}
}
