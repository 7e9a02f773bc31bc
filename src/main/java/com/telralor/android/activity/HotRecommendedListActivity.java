/*
 * Lists activity items in a pull-to-refresh paging list. The base class calls requestData with a
 * page number and later passes the same raw response string to isLastPage, to decide whether
 * paging stops, and to getListFromResponse, to get the rows. Tapping a row opens the detail screen
 * with that item's ID.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;

import com.telralor.android.R;
import com.telralor.android.adapter.HotRecommendedAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.HotRecommendedManager;
import com.telralor.android.model.HotRecommended;
import com.telralor.android.model.response.HotRecommendedResponse;
import com.telralor.android.utils.JsonUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

/**
 * 热门推荐列表
 */
public class HotRecommendedListActivity extends BasePullRefreshRecyclerViewActivity<HotRecommended> {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HotRecommendedListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_pull_refresh_recyclerview_blue;
    }

    @Override
    protected RecyclerArrayAdapter<HotRecommended> initListViewAdapter() {
        return new HotRecommendedAdapter(this);
    }

    @Override
    protected void requestData(int page, JsonHttpResponseHandler responseHandler) {
        // The base class's handler is passed straight through, so it receives the response, not
        // this class.
        HotRecommendedManager.getInstance().apiGetHotRecommendedList(this, page, responseHandler);
    }

    @Override
    protected boolean isLastPage(String responseString) {
        HotRecommendedResponse response = JsonUtil.getObject(responseString, HotRecommendedResponse.class);
        // Paging stops when the current page equals the total: page 3 of 3 is the last, page 2 of
        // 3 is not.
        return response.getCurrentPage() == response.getTotalPage();
    }

    @Override
    protected List<HotRecommended> getListFromResponse(String responseString) {
        HotRecommendedResponse response = JsonUtil.getObject(responseString, HotRecommendedResponse.class);
        // Parsed again on its own, independently of isLastPage; both read the same raw string.
        return response.getList();
    }

    @Override
    protected void onListItemClick(int position, HotRecommended data) {
        // data.getId() becomes the extra that HotRecommendedDetailActivity reads; an empty ID
        // there shows a toast and closes that screen.
        HotRecommendedDetailActivity.startActivity(this, data.getId());
    }

    @Override
    protected String getEmptyPrompt() {
        return "暂无相关精彩活动，敬请期待！";
    }

}
