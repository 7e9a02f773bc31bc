/*
 * Shows a vertical RecyclerView backed by ServiceAdapter. All setup happens in initView, and
 * initData loads nothing, so the list shows only what the adapter provides itself.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.ServiceAdapter;
import com.telralor.android.base.BaseActivity;

public class ServiceDetailActivity extends BaseActivity {

    private ServiceAdapter mAdapter;

    /**
     * Plain launcher with no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ServiceDetailActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.listView)
    RecyclerView mListView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_detail;
    }

    @Override
    protected void initView() {
        initListView();
    }


    @Override
    protected void initData() {

    }

    private void initListView() {
        // Uses a vertical linear layout with the default item animations, and attaches the adapter
        // last.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mListView.setLayoutManager(mLayoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new ServiceAdapter(this, false);
        mListView.setAdapter(mAdapter);
    }

}
