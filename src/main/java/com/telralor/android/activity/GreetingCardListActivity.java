/*
 * Shows the user's greeting cards as a paged, pull-to-refresh list built on
 * BasePullRefreshRecyclerViewActivity. This class supplies the adapter, the request for one page
 * through MessageManager, and two readings of the same JSON reply: the cards on the page and
 * whether it is the last one. Tapping a card opens GreetingCardDetailActivity with that card's id.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;

import com.telralor.android.R;
import com.telralor.android.adapter.GreetingCardAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.MessageManager;
import com.telralor.android.model.GreetingCard;
import com.telralor.android.model.response.GreetingCardResponse;
import com.telralor.android.utils.JsonUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

/**
 * 电子贺卡列表
 */

public class GreetingCardListActivity extends BasePullRefreshRecyclerViewActivity<GreetingCard> {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GreetingCardListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected RecyclerArrayAdapter<GreetingCard> initListViewAdapter() {
        return new GreetingCardAdapter(this);
    }

    @Override
    protected void requestData(int page, JsonHttpResponseHandler responseHandler) {
        // The base class gives the page number and the handler that receives this page's reply.
        MessageManager.getInstance().apiGetGreetingCardList(this, page, responseHandler);
    }

    @Override
    protected void onListItemClick(int position, GreetingCard data) {
        GreetingCardDetailActivity.startActivity(this, data.getId());
    }

    @Override
    protected List<GreetingCard> getListFromResponse(String response) {
        // Each of this method and isLastPage parses the reply separately.
        GreetingCardResponse greetingCardResponse = JsonUtil.getObject(response, GreetingCardResponse.class);
        return greetingCardResponse.getList();
    }

    @Override
    protected boolean isLastPage(String response) {
        GreetingCardResponse greetingCardResponse = JsonUtil.getObject(response, GreetingCardResponse.class);
        // The last page is reached when the current page equals the total; for example, page 3 of
        // 3 gives true and page 2 of 3 gives false.
        return greetingCardResponse.getCurrentPage() == greetingCardResponse.getTotalPage();
    }

    @Override
    protected String getEmptyPrompt() {
        return "暂无新贺卡";
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }
}
