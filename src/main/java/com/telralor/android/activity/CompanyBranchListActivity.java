package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telralor.android.R;
import com.telralor.android.adapter.BaseRecyclerViewAdapter;
import com.telralor.android.adapter.CompanyBranchAdapter;
import com.telralor.android.base.BaseRecyclerViewActivity;
import com.telralor.android.biz.GoodsManager;
import com.telralor.android.model.CompanyBranch;
import com.telralor.android.utils.JsonUtil;

import java.util.List;

/**
 * 其他门店
 * The shops where the goods can be had; a shop's phone number offers a call.
 */
public class CompanyBranchListActivity extends BaseRecyclerViewActivity<CompanyBranch> {

    private static final String BUNDLE_ARG_KEY_GOODS_ID = "goodsId";

    private String mGoodsId;

    public static void startActivity(Activity context, String goodsId) {
        Intent intent = new Intent(context, CompanyBranchListActivity.class);
        intent.putExtra(BUNDLE_ARG_KEY_GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData(Bundle data) {
        mGoodsId = data.getString(BUNDLE_ARG_KEY_GOODS_ID);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("其他门店");
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_menu_back_black;
    }

    @Override
    protected BaseRecyclerViewAdapter<CompanyBranch> initListViewAdapter() {
        return new CompanyBranchAdapter(this, isSupportPaging());
    }

    @Override
    protected void requestData() {
        GoodsManager.getInstance().apiGetGoodsBranchList(this, mGoodsId, getDefaultHttpHandler());
    }

    @Override
    protected List<CompanyBranch> getListFromResponse(String jsonStr) {
        return JsonUtil.getObjectList(jsonStr, CompanyBranch.class);
    }

    @Override
    protected void onListItemClick(int position, CompanyBranch data) {
    }
}
