/*
 * Shows the user's system messages in a paged, pull-to-refresh list fetched through
 * MessageManager. Each page's JSON is parsed into a SystemMessageResponse for both its items and
 * its last-page check. Tapping a message follows its link URL through HomeTypeUtil when one is
 * present. Otherwise it routes by message type to points history, orders or the about page.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telralor.android.R;
import com.telralor.android.adapter.SystemMessageAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.MessageManager;
import com.telralor.android.model.SystemMessage;
import com.telralor.android.model.SystemMessageType;
import com.telralor.android.model.response.SystemMessageResponse;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.JsonUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

/**
 * 系统消息列表
 */
public class SystemMessageListActivity extends BasePullRefreshRecyclerViewActivity<SystemMessage> {

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, SystemMessageListActivity.class);
    context.startActivity(intent);
  }

  @Override protected RecyclerArrayAdapter<SystemMessage> initListViewAdapter() {
    return new SystemMessageAdapter(this);
  }

  @Override protected void requestData(int startPageIndex,
      JsonHttpResponseHandler httpResponseHandler) {
    MessageManager.getInstance()
        .apiGetSystemMessageList(this, startPageIndex, httpResponseHandler);
  }

  @Override protected List<SystemMessage> getListFromResponse(String json) {
    SystemMessageResponse response = JsonUtil.getObject(json, SystemMessageResponse.class);
    return response.getList();
  }

  @Override protected boolean isLastPage(String json) {
    SystemMessageResponse response = JsonUtil.getObject(json, SystemMessageResponse.class);
    // Paging stops when currentPage equals totalPage, e.g. page 4 of 4 is the last, while page 3
    // of 4 is not.
    return response.getCurrentPage() == response.getTotalPage();
  }

  @Override protected void onListItemClick(int position, SystemMessage data) {
    String linkUrl = data.getLinkUrl();
    // TextUtils.isEmpty treats both null and an empty string as no link.
    if (!TextUtils.isEmpty(linkUrl)) {
      // 有链接，通过首页的模板类跳转
      HomeTypeUtil.onFloorClickListener(SystemMessageListActivity.this, data.getLinkUrl());
    } else {
      // 没链接
      SystemMessageType type = SystemMessageType.valueOf(data.getType());
            /* 跳转：
            1、积分到账/积分消费，跳转积分明细
            2、商家发货，跳转我的订单
            3、关于，跳转到H5关于页面*/
      if (type == SystemMessageType.JIFEN_DAOZHANG || type == SystemMessageType.JIFEN_XIAOFEI) {
        // Both points message types share one destination, and a type that matches none of these
        // branches makes the tap do nothing.
        TransactionLogActivity.startActivity(SystemMessageListActivity.this, true);
      } else if (type == SystemMessageType.SHANGJIA_FAHUO) {
        MyOrdersActivity.startActivity(SystemMessageListActivity.this,2);
      } else if (type == SystemMessageType.ABOUT) {
        WebViewActivity.startActivity(SystemMessageListActivity.this,
            "http://www.app.example/mobile/about.html",R.string.loading);
      }
    }
  }

  @Override protected String getEmptyPrompt() {
    return "暂无系统消息";
  }

  @Override protected int getBackButtonIcon() {
    return R.mipmap.ic_menu_back_black;
  }
}
