/*
 * Lists holiday items handed in through the fragment arguments in a RecyclerView, and shows an
 * empty-state text when there are none; nothing is fetched from the network. getBundleData unwraps
 * the list, initView sets the empty text and builds the adapter, and initData pushes the list into
 * the adapter and toggles the empty view. initData needs the adapter from initView, so initView
 * must run first. Subclasses can override the empty text, the adapter and the click and long-click
 * hooks, which do nothing here.
 */
package com.telralor.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.BaseRecyclerViewAdapter;
import com.telralor.android.adapter.HolidayAdapter;
import com.telralor.android.base.BaseFragment;
import com.telralor.android.interfaces.OnRecyclerViewItemClickListener;
import com.telralor.android.model.HolidayItem;

import java.util.List;

import org.parceler.Parcels;

/**
 * 节假日申请
 */
public class HolidayListFragment extends BaseFragment {

    public static final String BUNDLE_KEY_HOLIDAY_LIST = "holidayList";

    @BindView(R.id.emptyView)
    AppCompatTextView mEmptyView;
    @BindView(R.id.listView)
    RecyclerView mListView;
    
    private List<HolidayItem> mHolidayList;
    private BaseRecyclerViewAdapter<HolidayItem> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_recyclerview;
    }

    @Override
    protected void initView(View view) {
        mEmptyView.setText(getEmptyTips());
        initListView();
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // Reads getArguments() directly instead of the bundle parameter; a null result is still
        // handled, because loadDataSuccess shows the empty view for a null list.
        mHolidayList = Parcels.unwrap(getArguments().getParcelable(BUNDLE_KEY_HOLIDAY_LIST));
    }

    @Override
    protected void initData() {
        // Uses mAdapter, so it depends on initView having run first.
        loadDataSuccess(mHolidayList);
    }

    private void loadDataSuccess(List<HolidayItem> list) {
        // Clearing first makes repeated calls replace the items rather than append to them.
        mAdapter.clear();
        mAdapter.addItems(list);

        // Visibility follows the list passed in, not the adapter's item count.
        if (list == null || list.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // Goes through the overridable factory so a subclass can supply its own adapter; the click
        // listeners are attached to whatever that factory returns.
        mAdapter = initListViewAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick (View view, int position){
                // The item is looked up at click time, and a null result skips the hook, so the
                // hooks only ever receive a non-null item.
                HolidayItem data = mAdapter.getItemAtPosition(position);
                if (data != null) {
                    onListItemClick(position, data);
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick (View view,int position){
                HolidayItem data = mAdapter.getItemAtPosition(position);
                if (data != null) {
                    onListItemLongClick(position, data);
                }
            }
        });
        mListView.setAdapter(mAdapter);
    }


    /**
     * Subclass hook, read once in initView.
     */
    protected String getEmptyTips() {
        return "暂无记录";
    }

    protected BaseRecyclerViewAdapter<HolidayItem> initListViewAdapter() {
        return new HolidayAdapter(getContext(), false);
    }

    /**
     * Default click and long-click hooks do nothing; subclasses override them to react.
     */
    protected void onListItemClick(int position, HolidayItem data) {
    }

    protected void onListItemLongClick(int position, HolidayItem data) {
    }

}
