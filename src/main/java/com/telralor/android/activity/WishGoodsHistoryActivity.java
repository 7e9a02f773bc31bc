/*
 * Shows the user's wish goods as a paged, pull-to-refresh list. requestData fetches a page through
 * GoodsManager. The JSON string that comes back is parsed separately by getListFromResponse, for
 * the rows, and by isLastPage, for the paging state. Tapping a row that has a link opens it
 * through HomeTypeUtil.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telralor.android.R;
import com.telralor.android.adapter.WishGoodsHistoryAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewActivity;
import com.telralor.android.biz.GoodsManager;
import com.telralor.android.model.WishGoods;
import com.telralor.android.model.response.WishGoodsResponse;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.JsonUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

public class WishGoodsHistoryActivity extends BasePullRefreshRecyclerViewActivity<WishGoods> {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WishGoodsHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_pull_refresh_recyclerview_blue;
    }

    @Override
    protected RecyclerArrayAdapter<WishGoods> initListViewAdapter() {
        return new WishGoodsHistoryAdapter(this);
    }

    @Override
    protected void requestData(int page, JsonHttpResponseHandler defaultHandler) {
        GoodsManager.getInstance().apiGetWishGoodsList(this, page, defaultHandler);
    }

    @Override
    protected List<WishGoods> getListFromResponse(String responseString) {
        WishGoodsResponse wishGoodsResponse = JsonUtil.getObject(responseString, WishGoodsResponse.class);
        // The rows are taken from the parsed WishGoodsResponse, which is built fresh from the
        // response string on each call.
        return wishGoodsResponse.getList();
    }

    @Override
    protected void onListItemClick(int position, WishGoods data) {
        // A row with a null item or an empty link URL does nothing when tapped.
        if (data != null && !TextUtils.isEmpty(data.getLinkUrl())) {
            HomeTypeUtil.onFloorClickListener(this, data.getLinkUrl());
        }
    }

    @Override
    protected boolean isLastPage(String responseString) {
        boolean isLastPage = false;
        WishGoodsResponse wishGoodsResponse = JsonUtil.getObject(responseString, WishGoodsResponse.class);
        // Paging stops only when the current page equals the total page count. Page 3 of 3 is the
        // last page; page 2 of 3 is not.
        if (wishGoodsResponse.getCurrentPage() == wishGoodsResponse.getTotalPage()) {
            isLastPage = true;
        }
        return isLastPage;
    }
}
