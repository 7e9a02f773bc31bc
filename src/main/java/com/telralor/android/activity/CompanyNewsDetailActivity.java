/*
 * Shows one company news item. startActivity puts the news id in the Intent, getBundleData reads
 * it back, and initData requests the detail through the news API of MessageManager. The handler
 * parses the JSON into a CompanyMessageDetail and fills the title, the formatted time and the HTML
 * body. A missing id closes the screen with a toast, and no wait dialog is shown while loading.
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
import com.telralor.android.biz.MessageManager;
import com.telralor.android.model.CompanyMessageDetail;
import com.telralor.android.utils.DateFormatUtil;
import com.telralor.android.utils.DateStyle;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.StringUtil;
import com.telralor.android.utils.WebViewUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * 企业新闻详情
 */
public class CompanyNewsDetailActivity extends BaseActivity {
	/**
	 * Must match between startActivity and getBundleData. The value is "messageId" even though it
	 * carries a news id.
	 */
	private static final String BUNDLE_KEY_MESSAGE_ID = "messageId";

	// param
	private String mMessageId;

	// widget
	@BindView(R.id.title) AppCompatTextView mTvTitle;   // 标题
	@BindView(R.id.time) AppCompatTextView mTvTime;     // 时间
	@BindView(R.id.content) WebView mMvContent;    // 具体内容

	/**
	 * 启动CompanyNewsDetailActivity
	 * @param context
	 * @param messageId
	 */
	public static void startActivity(Context context, @NonNull String messageId){
		Intent intent = new Intent(context, CompanyNewsDetailActivity.class);
		intent.putExtra(BUNDLE_KEY_MESSAGE_ID, messageId);
		context.startActivity(intent);
	}

	@Override
	protected void getBundleData(Bundle data) {
		// A missing extra gives null, which initData handles like an empty id.
		mMessageId = data.getString(BUNDLE_KEY_MESSAGE_ID);
	}

	@Override
	protected int getLayoutId() {
		// Reuses the message detail layout, so it needs the same title, time and content ids.
		return R.layout.activity_company_message_detail;
	}

	@Override
	protected void initView() {
		// 初始化WevView
		WebViewUtil.initWebVewSettings(this, mMvContent);
	}

	@Override
	protected void initData() {
		if(StringUtil.isEmpty(mMessageId)) {
			showToast("新闻ID为空");
			// Ends the screen so no request is made without an id.
			finish();
		} else {
			// The handler field is set during construction, before initData runs.
			MessageManager.getInstance().apiGetCompanyNewsDetail(this, mMessageId, mGetCompanyNewsDetailHttpHandler);
		}
	}

	/**
	 * 获取企业新闻详情HTTP请求
	 */
	private final JsonHttpResponseHandler mGetCompanyNewsDetailHttpHandler = new FXDHttpResponseHandler() {
		@Override
		public void onSuccess(FXDResponse response) {
			// A non-success response shows the prompt dialog, and the views stay blank.
			if(response.isSuccess()) {
				// 解析返回消息
				CompanyMessageDetail messageDetail = JsonUtil.getObject(response.getData(), CompanyMessageDetail.class);
				initMessageDetail(messageDetail);
			} else {
				// 请求失败
				DialogUtil.showPromptDialog(CompanyNewsDetailActivity.this, response);
			}
		}

		@Override
		public void onFail(String errorMsg) {
			showToast(errorMsg);
		}
	};

	/**
	 * 初始化详情
	 * @param messageDetail
	 */
	private void initMessageDetail(CompanyMessageDetail messageDetail) {
		// A null detail leaves every view blank.
		if(messageDetail != null) {
			// 时间
			mTvTime.setText(DateFormatUtil.format(messageDetail.getTime(), DateStyle.YYYY_MM_DD_HH_MM_CN.getStyle()));
			// 标题
			mTvTitle.setText(messageDetail.getTitle());
			// 内容
			mMvContent.getSettings().setDefaultTextEncodingName("UTF -8");
			// Null base URL, so relative resources in the content have no base to resolve against.
			mMvContent.loadDataWithBaseURL(null, messageDetail.getContent(), "text/html; charset=UTF-8", "UTF-8", null);
		}
	}

	@Override
	protected int getBackButtonIcon() {
		// Uses the black back icon on this screen.
		return R.mipmap.ic_menu_back_black;
	}
}
