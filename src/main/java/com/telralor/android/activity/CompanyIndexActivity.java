/*
 * Shows the company promotion page. It uses the company platform part of the user's personal info
 * to show a logo and an HTML introduction. When the network is available, initData opens a wait
 * dialog and requests the personal info through UserManager. The response handler closes that
 * dialog, caches the raw data string and passes the parsed UserInfo to refreshUserInfo, which
 * fills the bound views. The back key first steps back through the WebView's history and only then
 * falls through to the normal activity handling.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.UserCompanyPlatformInfo;
import com.telralor.android.model.UserInfo;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.utils.WebViewUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * 企业主页
 */
public class CompanyIndexActivity extends BaseActivity {

	// widget
	@BindView(R.id.companyLogo) AppCompatImageView mIvCompanyLogo;
	/**
	 * Renders the introduction HTML and is also checked by dispatchKeyEvent for back history.
	 */
	@BindView(R.id.webView) WebView mWebView;

	/**
	 * 启动CompanyIndexActivity
	 * @param context
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, CompanyIndexActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_company_index;
	}

	@Override
	protected void initView() {
		WebViewUtil.initWebVewSettings(this, mWebView);
	}

	@Override
	protected void initData() {
		// With no network, only a toast is shown and no request is sent, so the views stay empty
		// and no wait dialog is left open.
		if(!NetworkUtil.isNetworkAvailable(this)){
			showToast(R.string.no_network);
		} else {
			// 请求用户个人信息
			showWaitDialog();
			// The wait dialog opened just above is closed in both onSuccess and onFail of this
			// handler.
			UserManager.getInstance().apiGetUserPersonalInfo(this, mGetUserPersonalInfoHttpHandler);
		}
	}

	/**
	 * 请求用户个人信息HTTP回调
	 */
	private final JsonHttpResponseHandler mGetUserPersonalInfoHttpHandler = new FXDHttpResponseHandler() {
		@Override
		public void onSuccess(FXDResponse response) {
			hideWaitDialog();
			if(response.isSuccess()){
				// 解析返回数据 缓存用户个人信息
				UserInfo mUserInfo = JsonUtil.getObject(response.getData(), UserInfo.class);
				// Caches the raw data string, not the parsed object, so the cache holds the data
				// as returned even if parsing gave null.
				UserManager.getInstance().cacheUserInfo(CompanyIndexActivity.this, response.getData());

				// A null UserInfo or a missing company platform leaves the views unchanged.
				refreshUserInfo(mUserInfo);
			} else {
				// 请求失败
				DialogUtil.showPromptDialog(CompanyIndexActivity.this, response);
			}
		}

		@Override
		public void onFail(String errorMsg) {
			hideWaitDialog();
			showToast(errorMsg);
		}
	};

	/**
	 * 刷新用户信息
	 * @param userInfo
	 */
	private void refreshUserInfo(UserInfo userInfo) {
		if(userInfo != null) {
			// 企业宣传
			UserCompanyPlatformInfo userCompanyInfo = userInfo.getCompanyPlatform();
			if(userCompanyInfo != null) {
				// logo
				String companyLogo = userCompanyInfo.getUrlLogo();
				if(!StringUtil.isEmpty(companyLogo)) {
					// An empty logo URL hides the image view instead of leaving a blank slot.
					Glide.with(this).load(companyLogo).dontAnimate().into(mIvCompanyLogo);
				} else {
					mIvCompanyLogo.setVisibility(View.GONE);
				}

				// 企业介绍
				String introduction = userCompanyInfo.getIntroduction();
				if(!StringUtil.isEmpty(introduction)) {
					mWebView.getSettings().setDefaultTextEncodingName("UTF -8");
					// Null base and history URLs, so relative paths inside the introduction have
					// no base to resolve against. An empty introduction leaves the WebView
					// untouched.
					mWebView.loadDataWithBaseURL(null, introduction, "text/html; charset=UTF-8", "UTF-8", null);
				}
			}
		}
	}

	//监听返回键
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Starts as true, but every branch except goBack overwrites it. In the goBack branch, true
		// reports the event as consumed.
		boolean ret = true;
		// Only the ACTION_UP of back is intercepted, and ACTION_DOWN passes through. Example:
		// after following a link in the introduction, releasing back returns to the introduction
		// instead of leaving the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if(mWebView.canGoBack()){
				mWebView.goBack();
			}else {
				ret = super.dispatchKeyEvent(event);
			}
		}else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
}
