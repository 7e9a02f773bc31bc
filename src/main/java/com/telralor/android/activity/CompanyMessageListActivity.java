/*
 * Feeds a paged list of company messages to the pull-refresh list base. Each page request goes
 * through MessageManager with the handler the base passes in. Each raw response string is parsed
 * into a CompanyMessageResponse, once for its items and once more to tell whether more pages
 * exist. Only image-text messages open a detail screen when tapped, and an empty list shows a
 * prompt that the company has sent nothing yet.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;

import com.telralor.android.R;
import com.telralor.android.adapter.CompanyMessageAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.MessageManager;
import com.telralor.android.model.CompanyMessage;
import com.telralor.android.model.CompanyMessageType;
import com.telralor.android.model.response.CompanyMessageResponse;
import com.telralor.android.utils.JsonUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

/**
 * 企业消息列表
 */
public class CompanyMessageListActivity extends BasePullRefreshRecyclerViewActivity<CompanyMessage> {

	/**
	 * 启动CompanyMessageListActivity
	 * @param context
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, CompanyMessageListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected RecyclerArrayAdapter<CompanyMessage> initListViewAdapter() {
		return new CompanyMessageAdapter(this);
	}

	@Override
	protected void requestData(int page, JsonHttpResponseHandler defaultHandler) {
		// The page number and handler are passed through unchanged.
		MessageManager.getInstance().apiGetCompanyMessage(this, page, defaultHandler);
	}

	@Override
	protected List<CompanyMessage> getListFromResponse(String responseString) {
		CompanyMessageResponse response = JsonUtil.getObject(responseString, CompanyMessageResponse.class);
		// The same string is parsed again in isLastPage, and the two parses are independent.
		return response.getList();
	}

	@Override
	protected boolean isLastPage(String responseString) {
		CompanyMessageResponse response = JsonUtil.getObject(responseString, CompanyMessageResponse.class);
		// Example: currentPage 3 with totalPage 3 gives true, while currentPage 2 of 3 gives
		// false.
		return response.getCurrentPage() == response.getTotalPage();
	}

	@Override
	protected void onListItemClick(int position, CompanyMessage data) {
		// Only IMAGE-type messages react to a tap. They open the detail screen with the id taken
		// from the message content, and other types ignore the click.
		if(data.getType() == CompanyMessageType.IMAGE.getType()) {
			CompanyMessageDetailActivity.startActivity(this, data.getMessageContent().getId());
		}
	}

	@Override
	protected String getEmptyPrompt() {
		// The prompt shown when the list has no items.
		return "企业尚未向您发送消息";
	}

	@Override
	protected int getBackButtonIcon() {
		return R.mipmap.ic_menu_back_black;
	}
}
