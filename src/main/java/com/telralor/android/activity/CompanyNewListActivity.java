/*
 * Feeds a paged list of company news to the pull-refresh list base. It uses the same
 * CompanyMessage model and CompanyMessageResponse parsing as the message list, but requests pages
 * through the news API. Each raw response string is parsed twice, once for its items and once for
 * the page counters. Every tapped item opens the news detail screen.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;

import com.telralor.android.R;
import com.telralor.android.adapter.CompanyNewsAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.MessageManager;
import com.telralor.android.model.CompanyMessage;
import com.telralor.android.model.response.CompanyMessageResponse;
import com.telralor.android.utils.JsonUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

/**
 * 企业新闻列表
 */
public class CompanyNewListActivity extends BasePullRefreshRecyclerViewActivity<CompanyMessage> {

	/**
	 * 启动CompanyNewListActivity
	 * @param context
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, CompanyNewListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected RecyclerArrayAdapter<CompanyMessage> initListViewAdapter() {
		return new CompanyNewsAdapter(this);
	}

	@Override
	protected void requestData(int page, JsonHttpResponseHandler defaultHandler) {
		// The page number and handler come from the base and are passed through unchanged.
		MessageManager.getInstance().apiGetCompanyNewsList(this, page, defaultHandler);
	}

	@Override
	protected List<CompanyMessage> getListFromResponse(String responseString) {
		CompanyMessageResponse response = JsonUtil.getObject(responseString, CompanyMessageResponse.class);
		return response.getList();
	}

	@Override
	protected boolean isLastPage(String responseString) {
		CompanyMessageResponse response = JsonUtil.getObject(responseString, CompanyMessageResponse.class);
		// Example: currentPage 2 with totalPage 2 gives true, which marks the last page.
		return response.getCurrentPage() == response.getTotalPage();
	}

	@Override
	protected void onListItemClick(int position, CompanyMessage data) {
		// Every item opens the detail screen, with no check on message type, using the id from the
		// message content.
		CompanyNewsDetailActivity.startActivity(this, data.getMessageContent().getId());
	}

	@Override
	protected String getEmptyPrompt() {
		// The prompt shown when there are no news items.
		return "暂无企业新闻";
	}

	@Override
	protected int getBackButtonIcon() {
		return R.mipmap.ic_menu_back_black;
	}
}
