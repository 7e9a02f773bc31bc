/*
 * Shows a two-pane goods category screen: initData requests the category list, and a successful
 * response stores it and adds one inflated row per category to the left scrolling column.
 * Selecting a row replaces the right-hand fragment with one built for that category, recolors the
 * rows to mark the choice and scrolls the column to center it. The first row is selected
 * automatically after loading. The row views, their label views and the category list share index
 * positions, which is how a click's view id maps back to a category.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.GoodsManager;
import com.telralor.android.fragment.GoodsCategoryRightFragment;
import com.telralor.android.model.GoodsCategory;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.parceler.Parcels;

/**
 * 商品分类
 */

public class GoodsCategoryActivity extends BaseActivity {

    /**
     * Starts the screen with a plain intent carrying no extras, so the categories are always
     * fetched here rather than passed in.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GoodsCategoryActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.classAContainer)
    ViewGroup mVgClassAContainer;
    @BindView(R.id.classAScrollview)
    ScrollView mClassAScrollview;
    @BindView(R.id.search)
    AppCompatTextView mTvSearch;

    /**
     * Set in initView and used when rows are inflated, so initView must have run before the
     * category response is handled.
     */
    private LayoutInflater inflater;
    private List<GoodsCategory> mGoodsCategoryList;

    /**
     * Both values are cached measurements where 0 means not measured yet; a read taken before
     * layout (height 0) is retried on the next call, and once nonzero the value is never
     * refreshed.
     */
    private int scrollViewHeight = 0;
    private int scrollViewMiddle = 0;
    /**
     * Index of the selected row; it starts at 0 to match the first row being selected
     * automatically after loading.
     */
    private int currentItem = 0;

    /**
     * Parallel arrays indexed like mGoodsCategoryList: label views for recoloring and whole row
     * views for scroll positions.
     */
    private AppCompatTextView[] mGoodsCategoryViews;
    private View[] views;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_category;
    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(this);
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.startActivity(GoodsCategoryActivity.this);
            }
        });
    }

    private void initGoodsCategoryViewLeft(List<GoodsCategory> goodsCategories) {
        // A null or empty list leaves both arrays null and shows no fragment.
        if (goodsCategories == null || goodsCategories.size() == 0) return;
        int size = goodsCategories.size();

        mGoodsCategoryViews = new AppCompatTextView[size];
        views = new View[size];
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.item_goods_category_left, null);
            // The row's view id is its list index, so the shared click listener can recover the
            // position from v.getId().
            view.setId(i);
            view.setOnClickListener(toolsItemListener);
            AppCompatTextView classNameView = (AppCompatTextView) view.findViewById(R.id.className);
            classNameView.setText(goodsCategories.get(i).getName());
            mVgClassAContainer.addView(view);
            mGoodsCategoryViews[i] = classNameView;
            views[i] = view;
        }

        // Fills the right pane with the first category without a tap.
        onItemClick(0);
    }

    private void changeTextColor(int id) {
        // Resets every other row to the unselected look, then marks row id, which must be a valid
        // index.
        for (int i = 0; i < mGoodsCategoryViews.length; i++) {
            if (i != id) {
                mGoodsCategoryViews[i].setBackgroundResource(R.color.windowBackground);
                mGoodsCategoryViews[i].setTextColor(ContextCompat.getColor(this, R.color.black));
            }
        }
        mGoodsCategoryViews[id].setBackgroundResource(android.R.color.white);
        mGoodsCategoryViews[id].setTextColor(ContextCompat.getColor(this, R.color.font_blue));
    }

    private final View.OnClickListener toolsItemListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping the selected row does nothing: with row 0 selected, a tap on row 2 loads it
            // and sets currentItem to 2, and a second tap on row 2 is ignored.
            if (currentItem != v.getId()) {
                onItemClick(v.getId());
            }
            currentItem = v.getId();
        }
    };

    @Override
    protected void initData() {
        //请求商品分类
        GoodsManager.getInstance().apiGetGoodsCategoryList(this, null,
                mGetGoodCategoryListHttpHandler);
    }


    private final JsonHttpResponseHandler mGetGoodCategoryListHttpHandler = new FXDHttpResponseHandler() {

        @Override
        public void onSuccess(FXDResponse response) {
            // Only a successful response builds the rows; otherwise the response is shown in a
            // prompt dialog, and a transport failure shows a toast instead.
            if (response.isSuccess()) {
                mGoodsCategoryList = JsonUtil.getObjectList(response.getData(),
                        GoodsCategory.class);
                initGoodsCategoryViewLeft(mGoodsCategoryList);
            } else {
                DialogUtil.showPromptDialog(GoodsCategoryActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            showToast(errorMsg);
        }
    };

    private void onItemClick(int position) {

        // A fresh fragment replaces whatever is in the container, with the chosen category passed
        // as a Parcels-wrapped argument set before the commit.
        GoodsCategoryRightFragment goodsCategoryRightFragment =
                new GoodsCategoryRightFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer,
                goodsCategoryRightFragment);
        Bundle bundle = new Bundle();
        bundle.putParcelable(GoodsCategoryRightFragment.BUNDLE_KEY_GOODS_CATEGORY, Parcels.wrap(mGoodsCategoryList
                .get(position)));
        goodsCategoryRightFragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost that this replacement may not survive a restore.
        fragmentTransaction.commitAllowingStateLoss();
        changeTextColor(position);
        changeTextLocation(position);


    }

    private void changeTextLocation(int clickPosition) {
        // Puts the row's center at the scroll view's middle: a 600-pixel-high scroll view gives
        // middle 300, and a row at top 500 with height 80 gives y = 500 - 300 + 40 = 240; rows
        // near the top give a negative y, which ScrollView clamps to 0.
        int y = views[clickPosition].getTop() - getScrollViewMiddle()
                + getViewHeight(views[clickPosition]) / 2;
        mClassAScrollview.smoothScrollTo(0, y);
    }

    private int getScrollViewMiddle() {
        if (scrollViewMiddle == 0) {
            scrollViewMiddle = (getScrollViewHeight() / 2);
        }
        return scrollViewMiddle;
    }

    private int getScrollViewHeight() {
        if (scrollViewHeight == 0) {
            scrollViewHeight = mClassAScrollview.getBottom()
                    - mClassAScrollview.getTop();
        }
        return scrollViewHeight;
    }

    private int getViewHeight(View v) {
        return v.getBottom() - v.getTop();
    }

}
