/*
 * Shows a paged, pull-to-refresh list of welfare items, filtered through three drop-down panels:
 * scene, claim status and publish date range. All filters and the page number live in mQueryParam.
 * Each filter change updates it and calls onRefresh, and requestData sends the request with it.
 * Opening one panel collapses the other two, so at most one is open through the header taps, and
 * the onWelfare*Expand methods keep each header label and icon in step. The scene panel's entries
 * come from the last parsed response, so that panel opens only after data has loaded.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.telralor.android.R;
import com.telralor.android.adapter.MyWelfareListAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.GiftPackManager;
import com.telralor.android.interfaces.MenuCallback;
import com.telralor.android.interfaces.OnSomethingClickListener;
import com.telralor.android.model.MyWelfareListScene;
import com.telralor.android.model.MyWelfareStatus;
import com.telralor.android.model.WelfareListItem;
import com.telralor.android.model.WelfareListQueryParam;
import com.telralor.android.model.response.MyWelfareListResponse;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.view.MyWelfareListPublishDateView;
import com.telralor.android.view.MyWelfareListSceneView;
import com.telralor.android.view.MyWelfareListStatusView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

public class MyWelfareListActivity extends BasePullRefreshRecyclerViewActivity<WelfareListItem> implements View.OnClickListener {
	/**
	 * Filter and page state; it is created in initView, so requestData depends on initView having
	 * run.
	 */
	private WelfareListQueryParam mQueryParam;
	/**
	 * Last parsed response; it supplies the scene list and is overwritten by both
	 * getListFromResponse and isLastPage.
	 */
	private MyWelfareListResponse mMyWelfareListResponse;

	@BindView(R.id.sceneIcon)
	AppCompatImageView sceneIcon;
	@BindView(R.id.sceneText)
	AppCompatTextView sceneText;
	@BindView(R.id.welfareStatusIcon)
	AppCompatImageView welfareStatusIcon;
	@BindView(R.id.publishDateIcon)
	AppCompatImageView publishDateIcon;
	@BindView(R.id.welfareStatusText)
	AppCompatTextView welfareStatusText;
	@BindView(R.id.publishDateText)
	AppCompatTextView publishDateText;
	@BindView(R.id.myWelfareSceneView)
	MyWelfareListSceneView myWelfareSceneView;
	@BindView(R.id.myWelfareStatusView)
	MyWelfareListStatusView myWelfareStatusView;
	@BindView(R.id.myWelfarePublishDateView)
	MyWelfareListPublishDateView myWelfarePublishDateView;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyWelfareListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_welfare_list;
	}

	@Override
	protected void initView() {
		super.initView();

		mQueryParam = new WelfareListQueryParam();
		// The initial status filter is BUXIAN; the status panel switches between BUXIAN, YILINGQU
		// and WEILINGQU.
		mQueryParam.setWelfareStatus(MyWelfareStatus.BUXIAN);

		myWelfareSceneView.setMenuCallback(new MenuCallback() {
			@Override
			public void onMenuItemClick(int id) {
				// Closing the scene menu only resets the header style; the scene choice itself
				// arrives through setOnSceneClickListener.
				onWelfareSceneExpand(false);
			}
		});

		myWelfarePublishDateView.setMenuCallback(new MenuCallback() {
			@Override
			public void onMenuItemClick(int id) {

				onWelfarePublishDateExpand(false);
			}
		});

		myWelfareStatusView.setMenuCallback(new MenuCallback() {
			@Override
			public void onMenuItemClick(int id) {
				// Each known id sets its status and reloads; an unknown id changes nothing, but
				// the header is still reset below.
				switch (id) {
					case R.id.buXian:
						mQueryParam.setWelfareStatus(MyWelfareStatus.BUXIAN);
						onRefresh();
						break;
					case R.id.yiLingQu:
						mQueryParam.setWelfareStatus(MyWelfareStatus.YILINGQU);
						onRefresh();
						break;
					case R.id.weiLingQu:
						mQueryParam.setWelfareStatus(MyWelfareStatus.WEILINGQU);
						onRefresh();
						break;
				}
				onWelfareStatusExpand(false);
			}
		});

		myWelfarePublishDateView
			.setOkButtonClickCallback(new MyWelfareListPublishDateView.OKButtonClickCallback() {
				@Override
				public void onClick(String dateBegin, String dateEnd) {
					// Dates are stored exactly as the date view returns them, and the list is
					// reloaded after the panel closes.
					mQueryParam.setPublishBeginDate(dateBegin);
					mQueryParam.setPublishEndDate(dateEnd);
					onWelfarePublishDateExpand(false);
					onRefresh();
				}
			});

		myWelfareSceneView.setOnSceneClickListener(new OnSomethingClickListener<MyWelfareListScene>() {
			@Override
			public void onClick(MyWelfareListScene data, int position) {
				// A null scene keeps the current scene filter and sends no reload, but the panel
				// still closes.
				if (data != null) {
					mQueryParam.setSceneId(String.valueOf(data.getId()));
					onRefresh();
				}

				myWelfareSceneView.collapse();
				onWelfareSceneExpand(false);
			}
		});
	}

	@OnClick({R.id.sceneContainer, R.id.welfareStatusContainer, R.id.publishDateContainer})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sceneContainer: {
				// Before the first response arrives, tapping the scene header does nothing.
				if (mMyWelfareListResponse != null) {
					// Collapsing the other panels first keeps at most one panel open.
					if (myWelfarePublishDateView.isExpand()) {
						myWelfarePublishDateView.collapse();
						onWelfarePublishDateExpand(false);
					}
					if (myWelfareStatusView.isExpand()) {
						myWelfareStatusView.collapse();
						onWelfareStatusExpand(false);
					}
					if (myWelfareSceneView.isExpand()) {
						myWelfareSceneView.collapse();
						onWelfareSceneExpand(false);
					} else {
						// The scene list is set again on each open, so it reflects the latest
						// response.
						myWelfareSceneView.setData(mMyWelfareListResponse.getSceneList());
						myWelfareSceneView.expand();
						onWelfareSceneExpand(true);
					}
				}
				break;
			}
			case R.id.welfareStatusContainer: {
				if (myWelfarePublishDateView.isExpand()) {
					myWelfarePublishDateView.collapse();
					onWelfarePublishDateExpand(false);
				}
				if (myWelfareSceneView.isExpand()) {
					myWelfareSceneView.collapse();
					onWelfareSceneExpand(false);
				}
				if (myWelfareStatusView.isExpand()) {
					myWelfareStatusView.collapse();
					onWelfareStatusExpand(false);
				} else {
					myWelfareStatusView.expand();
					onWelfareStatusExpand(true);
				}
				break;
			}
			case R.id.publishDateContainer: {
				if (myWelfareStatusView.isExpand()) {
					myWelfareStatusView.collapse();
					onWelfareStatusExpand(false);
				}
				if (myWelfareSceneView.isExpand()) {
					myWelfareSceneView.collapse();
					onWelfareSceneExpand(false);
				}
				if (myWelfarePublishDateView.isExpand()) {
					myWelfarePublishDateView.collapse();
					onWelfarePublishDateExpand(false);
				} else {
					myWelfarePublishDateView.expand();
					onWelfarePublishDateExpand(true);
				}
				break;
			}
		}
	}

	/**
	 * true shows the blue text and open icon, false shows the default text and icon; if the
	 * drawable is null, the icon is left as it is. The other two header methods below follow the
	 * same pattern.
	 */
	private void onWelfareSceneExpand(boolean flag) {
		Drawable drawable;
		if (flag) {
			sceneText.setTextColor(ContextCompat.getColor(MyWelfareListActivity.this, R.color.font_blue));
			drawable = ContextCompat.getDrawable(MyWelfareListActivity.this, R.mipmap.sy_9144b);
		} else {
			drawable = ContextCompat.getDrawable(MyWelfareListActivity.this, R.mipmap.sy_9144a);
			sceneText.setTextColor(ContextCompat.getColor(MyWelfareListActivity.this, R.color.textcolor_333333));
		}
		if (drawable != null) {
			sceneIcon.setImageDrawable(drawable);
		}
	}

	private void onWelfarePublishDateExpand(boolean flag) {
		Drawable drawable;
		if (flag) {
			publishDateText.setTextColor(ContextCompat.getColor(MyWelfareListActivity.this, R.color.font_blue));
			drawable = ContextCompat.getDrawable(MyWelfareListActivity.this, R.mipmap.sy_9144b);
		} else {
			drawable = ContextCompat.getDrawable(MyWelfareListActivity.this, R.mipmap.sy_9144a);
			publishDateText.setTextColor(ContextCompat.getColor(MyWelfareListActivity.this, R.color.textcolor_333333));
		}
		if (drawable != null) {
			publishDateIcon.setImageDrawable(drawable);
		}
	}

	private void onWelfareStatusExpand(boolean flag) {
		Drawable drawable;
		if (flag) {
			welfareStatusText.setTextColor(ContextCompat.getColor(MyWelfareListActivity.this, R.color.font_blue));
			drawable = ContextCompat.getDrawable(MyWelfareListActivity.this, R.mipmap.sy_9144b);
		} else {
			drawable = ContextCompat.getDrawable(MyWelfareListActivity.this, R.mipmap.sy_9144a);
			welfareStatusText.setTextColor(ContextCompat.getColor(MyWelfareListActivity.this, R.color.textcolor_333333));
		}
		if (drawable != null) {
			welfareStatusIcon.setImageDrawable(drawable);
		}
	}

	@Override
	protected RecyclerArrayAdapter<WelfareListItem> initListViewAdapter() {
		return new MyWelfareListAdapter(this);
	}

	@Override
	protected void requestData(int page, JsonHttpResponseHandler defaultHandler) {
		// The page number goes into the same object as the filters, so each request carries both.
		mQueryParam.setPage(page);
		GiftPackManager.getInstance().apiGetWelfareList(this, mQueryParam, defaultHandler);
	}

	@Override
	protected List<WelfareListItem> getListFromResponse(String responseString) {
		// Keeps the parsed response so that the scene panel can use its scene list.
		mMyWelfareListResponse = JsonUtil.getObject(responseString, MyWelfareListResponse.class);

		return mMyWelfareListResponse.getList();
	}

	@Override
	protected boolean isLastPage(String responseString) {
		// The response is parsed again here; for example, current page 3 of a total of 3 is the
		// last page, while page 2 of 3 is not.
		mMyWelfareListResponse = JsonUtil.getObject(responseString, MyWelfareListResponse.class);
		return mMyWelfareListResponse.getCurrentPage() == mMyWelfareListResponse.getTotalPage();
	}

	@Override
	protected void onListItemClick(int position, WelfareListItem data) {
		// Items without a URL do nothing when clicked.
		if (data != null && !TextUtils.isEmpty(data.getUrl())) {
			WebViewActivity2.startActivity(this, data.getUrl(), R.string.loading);
		}
	}
}
