/*
 * A paged, pull-to-refresh list of interaction notices, filtered by a type read from the fragment
 * arguments. getBundleData stores the type, and requestData sends it with the page number to the
 * user API. Each page's JSON is parsed twice: once for the items and once to check whether the
 * current page equals the total. Tapping an item with a non-empty URL hands that URL to the shared
 * floor-click router.
 */
package com.telralor.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telralor.android.adapter.InteractionListAdapter;
import com.telralor.android.base.BasePullRefreshRecyclerViewFragment;
import com.telralor.android.biz.UserManager;
import com.telralor.android.model.InteractionItem;
import com.telralor.android.model.response.InteractionListResponse;
import com.telralor.android.utils.HomeTypeUtil;
import com.telralor.android.utils.JsonUtil;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.parceler.Parcels;

/**
 * 互动通知列表
 */
public class InteractionListFragment extends BasePullRefreshRecyclerViewFragment<InteractionItem> {
    public static final String BUNDLE_KEY_TYPE = "type";

    private String mType;

    @Override
    protected void getBundleData(Bundle bundle) {
        // The argument is expected to be wrapped with Parcels.wrap under BUNDLE_KEY_TYPE, and
        // unwrapped here into the String type.
        Parcelable sourceId = getArguments().getParcelable(BUNDLE_KEY_TYPE);
        mType = Parcels.unwrap(sourceId);
    }

    @Override
    protected RecyclerArrayAdapter<InteractionItem> initListViewAdapter() {
        return new InteractionListAdapter(getContext());
    }

    @Override
    protected void requestData(int page, JsonHttpResponseHandler defaultHandler) {
        UserManager.getInstance().apiGetInteractionList(getContext(), mType, page, defaultHandler);
    }

    @Override
    protected List<InteractionItem> getListFromResponse(String response) {
        InteractionListResponse listResponse = JsonUtil.getObject(response, InteractionListResponse.class);
        return listResponse.getList();
    }

    @Override
    protected boolean isLastPage(String response) {
        InteractionListResponse listResponse = JsonUtil.getObject(response, InteractionListResponse.class);
        // Paging ends on exact equality. For example, currentPage 3 with totalPage 3 returns true,
        // and 2 of 3 returns false.
        return listResponse.getCurrentPage() == listResponse.getTotalPage();
    }

    @Override
    protected void onListItemClick(int position, InteractionItem item) {
        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
            HomeTypeUtil.onFloorClickListener(getContext(), item.getUrl());
        }
    }
}
