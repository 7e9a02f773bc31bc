/*
 * Shows the subcategories of one goods category, passed in the arguments, as a list that stays
 * expanded. A banner header above the list shows rooms fetched from the server. getBundleData
 * unwraps the category, and initView builds the list and inflates the header that holds the
 * banner. initData then fills the list from the category's children and requests rooms by the
 * category id. The banner is shown only when rooms come back and is hidden on any failure. Tapping
 * a banner page routes by the room's target type.
 */
package com.telralor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.telralor.android.R;
import com.telralor.android.activity.GoodsDetailsActivity;
import com.telralor.android.activity.GoodsListActivity;
import com.telralor.android.activity.TransactionLogActivity;
import com.telralor.android.activity.WebViewActivity;
import com.telralor.android.adapter.GoodsCategoryAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseFragment;
import com.telralor.android.biz.FloorManager;
import com.telralor.android.model.FloorTargetType;
import com.telralor.android.model.GoodsCategory;
import com.telralor.android.model.RoomInfo;
import com.telralor.android.model.TargetKey;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.StringUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.parceler.Parcels;

/**
 * 二分类列表页面
 */
public class GoodsCategoryRightFragment extends BaseFragment {

    /**
     * Argument key under which the caller stores the category wrapped with Parcels.
     */
    public final static String BUNDLE_KEY_GOODS_CATEGORY = "goodsCategory";

    @BindView(R.id.listView)
    ExpandableListView mListView;
    /**
     * Not bound by ButterKnife, because it lives in the list header inflated in initListView; it
     * stays null until initView runs.
     */
    private ConvenientBanner mBanner;

    private GoodsCategory mGoodsCategory;
    private GoodsCategoryAdapter mAdapter;

    /**
     * Callbacks for the room request; both the non-success and the failure paths hide the banner,
     * so an empty header takes no space.
     */
    private final JsonHttpResponseHandler mGetRoomHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(final FXDResponse response) {
            if (response.isSuccess()) {
                // initRoomView copes with a null or empty list, so no check is needed here.
                List<RoomInfo> roomInfoList = JsonUtil.getObjectList(response.getData(), RoomInfo.class);
                initRoomView(roomInfoList);
            } else {
                mBanner.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(final String errorMsg) {
            mBanner.setVisibility(View.GONE);
        }

    };


    /**
     * Callbacks for a category list request. Success replaces the adapter data and expands every
     * group, a non-success response shows the server's prompt, and a transport failure shows a
     * toast.
     */
    private final JsonHttpResponseHandler mGetGoodCategoryListHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(final FXDResponse response) {
            if (response.isSuccess()) {
                List<GoodsCategory> mGoodsCategoryList = JsonUtil.getObjectList(response.getData(), GoodsCategory.class);
                initGoodsCategoryView(mGoodsCategoryList);
            } else {
                DialogUtil.showPromptDialog(getContext(), response);
            }
        }

        @Override
        public void onFail(final String errorMsg) {
            showToast(errorMsg);
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_category_right;
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // A missing bundle or entry leaves mGoodsCategory null, and initData then loads neither
        // the list nor the banner.
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(BUNDLE_KEY_GOODS_CATEGORY);
            if (parcelable != null) {
                mGoodsCategory = Parcels.unwrap(parcelable);
            }
        }
    }

    @Override
    protected void initView(View view) {
        initListView();
    }

    @Override
    protected void initData() {
        // The list is built from the passed category's children without waiting on the network;
        // only the banner rooms are fetched.
        if (mGoodsCategory != null) {
            initGoodsCategoryView(mGoodsCategory.getChildren());
            FloorManager.getInstance().apiGetRoom(getContext(), mGoodsCategory.getId(), null, mGetRoomHttpHandler);
        }
    }

    private void initRoomView(List<RoomInfo> roomInfoList) {
        // A null or empty list hides the banner so the header collapses.
        if (roomInfoList != null && roomInfoList.size() != 0) {
            mBanner.setVisibility(View.VISIBLE);
            initBanner(mBanner, roomInfoList);
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    private void onRoomClickListener(RoomInfo roomInfo) {
        if (roomInfo != null) {
            // Target types are compared by their int codes, and a null room or an unknown type
            // does nothing. Link and goods-detail targets need a non-empty value, goods-list needs
            // only a non-null key, and the transaction log needs no key.
            if (roomInfo.getTargetType() == FloorTargetType.LINK.getType()) {
                TargetKey targetKey = roomInfo.getTargetKey();
                if (targetKey != null && !StringUtil.isEmpty(targetKey.getValue())) {
                    WebViewActivity.startActivity(getContext(), targetKey.getValue(), R.string.loading);
                }
            } else if (roomInfo.getTargetType() == FloorTargetType.GOODS_DETAIL.getType()) {
                TargetKey targetKey = roomInfo.getTargetKey();
                if (targetKey != null && !StringUtil.isEmpty(targetKey.getValue())) {
                    GoodsDetailsActivity.startActivity(getContext(), targetKey.getValue());
                }
            } else if (roomInfo.getTargetType() == FloorTargetType.GOODS_LIST.getType()) {
                TargetKey targetKey = roomInfo.getTargetKey();
                if (targetKey != null) {
                    GoodsListActivity.startActivity(getContext(), targetKey);
                }
            } else if (roomInfo.getTargetType() == FloorTargetType.TRANSACTION_LOG.getType()) {
                TransactionLogActivity.startActivity(getContext());
            }
        }
    }

    /**
     * 初始化首页Banner
     *
     * @param banner  Banner
     * @param data Banner列表
     */
    private void initBanner(ConvenientBanner banner, final List<RoomInfo> data) {
        // The two drawables are the unselected and selected indicator dots, in that order.
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Each page gets a fresh holder with the default image as its placeholder; data is the
        // same list the click handler indexes.
        banner.setPages(
                new CBViewHolderCreator<BannerNetworkImageHolderViewForGoodsDetail>() {
                    @Override
                    public BannerNetworkImageHolderViewForGoodsDetail createHolder() {
                        return new BannerNetworkImageHolderViewForGoodsDetail(R.mipmap.ic_default_750_304);
                    }
                }, data);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // position indexes data directly, so the room opened is the one at the same index
                // as the tapped page.
                onRoomClickListener(data.get(position));
            }
        });
    }

    /**
     * 初始化分类
     */
    private void initGoodsCategoryView(List<GoodsCategory> list) {
        // A null or empty list keeps the adapter's current data, yet the loop below still expands
        // whatever groups it already has.
        if (list != null && list.size() > 0) {
            mAdapter.setData(list);
        }
        // Expanding every group, together with the group click handler that returns true, keeps
        // the list permanently open.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    private void initListView() {
        // The adapter and banner must exist before initData runs, because initGoodsCategoryView
        // uses mAdapter and the room callbacks use mBanner.
        mAdapter = new GoodsCategoryAdapter(getContext());
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_goods_category, null);
        mBanner = (ConvenientBanner) header.findViewById(R.id.banner);
        // The header is added before setAdapter, which older ListView versions require for a
        // header to appear.
        mListView.addHeaderView(header);
        mListView.setAdapter(mAdapter);
        // Dropping the group indicator and the dividers gives a flat list; a cache color hint of 0
        // is transparent.
        mListView.setGroupIndicator(null);
        mListView.setCacheColorHint(0);
        mListView.setChildDivider(null);
        mListView.setDivider(null);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;//不可收起
            }
        });
    }

    /**
     * 默认图片加载
     */
    class BannerNetworkImageHolderViewForGoodsDetail implements Holder<RoomInfo> {
        /**
         * Filled by createView; UpdateUI writes into this view, so createView must run first for
         * each holder.
         */
        private ImageView imageView;

        /**
         * Drawable shown while loading, on a load error, and when the room has no cover URL.
         */
        private final int placeholder;

        public BannerNetworkImageHolderViewForGoodsDetail(int placeholder) {
            this.placeholder = placeholder;
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, RoomInfo data) {
            // A null room or an empty cover URL skips Glide and shows the placeholder directly.
            if (data != null && !StringUtil.isEmpty(data.getCoverUrl())) {
                Glide.with(context)
                        .load(data.getCoverUrl())
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(imageView);
            } else {
                imageView.setImageResource(placeholder);
            }
        }
    }

}
