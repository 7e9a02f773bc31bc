/*
 * Shows the gift packs for one scene, whose id comes from the "sceneId" query parameter of the
 * launching intent's data URI. The base list activity drives loading through requestData and
 * getListFromResponse. Parsing the response also shows or hides the tip bar and can set the
 * toolbar title. Item clicks route the pack's target URL. An app-scheme URL either switches a main
 * tab or is launched as a view intent, and an http or https URL opens in WebViewActivity.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.BaseRecyclerViewAdapter;
import com.telralor.android.adapter.MyWelfareAdapter;
import com.telralor.android.base.BaseRecyclerViewActivity;
import com.telralor.android.biz.GiftPackManager;
import com.telralor.android.model.GiftPack;
import com.telralor.android.model.GiftPackListResponse;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;

import java.util.List;

public class MyWelfareActivity extends BaseRecyclerViewActivity<GiftPack> {

	/**
	 * Name of a query parameter read from the intent's data URI, not an intent extra.
	 */
	public static final String BUNDLE_KEY_SCENE_ID = "sceneId";
	private String mSceneId;
	@BindView(R.id.tips)
	AppCompatTextView mTvTips;
	@BindView(R.id.tipsContainer)
	ViewGroup mVgTipsContainer;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyWelfareActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void beforeInitViewAndData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// When the intent or its data URI is absent, mSceneId stays null.
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				mSceneId = uri.getQueryParameter(BUNDLE_KEY_SCENE_ID);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_gift_pack_list;
	}

	@Override
	protected BaseRecyclerViewAdapter<GiftPack> initListViewAdapter() {
		return new MyWelfareAdapter(this, false);
	}

	@Override
	protected void requestData() {
		// Without a scene id, no request is sent.
		if (!TextUtils.isEmpty(mSceneId)) {
			GiftPackManager.getInstance().apiWelfareScene(this, mSceneId, getDefaultHttpHandler());
		}
	}

	@Override
	protected List<GiftPack> getListFromResponse(String responseString) {
		// Tip and title are applied as a side effect of parsing, before the items are returned to
		// the base class.
		GiftPackListResponse response = JsonUtil.getObject(responseString, GiftPackListResponse.class);
		if (TextUtils.isEmpty(response.getTip())) {
			mVgTipsContainer.setVisibility(View.GONE);
		} else {
			mVgTipsContainer.setVisibility(View.VISIBLE);
			mTvTips.setText(response.getTip());
		}
		// An empty title keeps the toolbar title that is already shown.
		if (!TextUtils.isEmpty(response.getTitle())) {
			setToolbarTitle(response.getTitle());
		}
		return response.getItems();
	}

	@Override
	protected void onListItemClick(int position, GiftPack data) {
		if (data != null) {
			onFloorClickListener(this, data.getTargetUrl());
		}
	}

	/**
	 * Empty URLs and any scheme other than the app scheme, http or https are ignored.
	 */
	private void onFloorClickListener(Context context, String targetUrl) {
		if (!TextUtils.isEmpty(targetUrl)) {
			// App scheme: switch main tab or open the matching page
			if (targetUrl.startsWith("telralor://")) {
				if (targetUrl.startsWith("telralor://page_main")) {
					String tab = Uri.parse(targetUrl).getQueryParameter("tab");
					if (!TextUtils.isEmpty(tab)) {
						if (context instanceof MainActivity) {
							if (tab.equals("tab_home") || tab.equals("0")) {
								((MainActivity)context).getTabHostHelper().getTabHost().setCurrentTab(0);
							} else if (tab.equals("tab_shop") || tab.equals("1")) {
								((MainActivity)context).getTabHostHelper().getTabHost().setCurrentTab(1);
							} else if (tab.equals("tab_message_center") || tab
								.equals("2")) {
								((MainActivity)context).getTabHostHelper().getTabHost().setCurrentTab(2);
							} else if (tab.equals("tab_user_center") || tab
								.equals("3")) {
								((MainActivity)context).getTabHostHelper().getTabHost().setCurrentTab(3);
							}
						}
					}
				} else {
					// Any other app-scheme URL is sent as a browsable VIEW intent in a new task;
					// if launching throws, for instance because no activity handles it, an
					// unknown-URL dialog is shown.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						DialogUtil.showUnknownUrl(context);
					}
				}
			} else if (targetUrl.startsWith("http://") || targetUrl.startsWith("https://")) {
				WebViewActivity.startActivity(context, targetUrl, R.string.loading);
			}
		}
	}

	@Override
	protected String getEmptyTip() {
		// Empty-state text given to the base list activity.
		return "暂未收到福利";
	}
}
