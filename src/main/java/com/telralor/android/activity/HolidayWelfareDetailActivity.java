/*
 * Shows holiday welfare as tabs, one per holiday. initData needs a network, otherwise it closes
 * the activity, and then asks GiftPackManager for the holiday list. From a non-empty reply it
 * builds a title strip whose titles switch pages when tapped, plus a ViewPager whose pages are
 * HolidayListFragment instances, each given its holiday's items through a bundle. The strip is
 * bound to the pager so it follows swipes. A failed request gives a toast, and a reply not marked
 * successful gives a prompt dialog.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.TabLayoutFragmentAdapter;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.biz.GiftPackManager;
import com.telralor.android.fragment.HolidayListFragment;
import com.telralor.android.model.Holiday;
import com.telralor.android.model.HolidayItem;
import com.telralor.android.utils.DialogUtil;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.NetworkUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.parceler.Parcels;

/**
 * 节日福利详情页
 */

public class HolidayWelfareDetailActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Set to 0 by the instance initializer below, which runs before the constructor body.
     */
    private int tabPosition;

    {
        tabPosition = getDefaultItemPosition();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HolidayWelfareDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_holiday_welfare_detail;
    }

    /**
     * Nothing is prepared here; the tabs can only be built once the holiday list has arrived.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(R.string.no_network);
            // Unlike a request failure, a missing network closes the activity right away.
            finish();
            return;
        }

        showWaitDialog();
        GiftPackManager.getInstance().apiGetHolidayList(this, mGetHolidayListHttpHandler);
    }

    private final JsonHttpResponseHandler mGetHolidayListHttpHandler = new FXDHttpResponseHandler() {
        @Override
        public void onSuccess(FXDResponse response) {
            hideWaitDialog();
            if (response.isSuccess()) {
                final List<Holiday> holidayList = JsonUtil.getObjectList(response.getData(), Holiday.class);
                // A null or empty list builds nothing, so the pager and the title strip stay
                // empty.
                if (holidayList != null && holidayList.size() > 0) {
                    CommonNavigator commonNavigator = new CommonNavigator(HolidayWelfareDetailActivity.this);
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return holidayList.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            // This title view blends between the normal and the selected color as
                            // the pages scroll.
                            SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                            // Unselected titles are drawn in a semi-transparent white, and the
                            // selected one in solid white.
                            simplePagerTitleView.setNormalColor(Color.parseColor("#66FFFFFF"));
                            simplePagerTitleView.setSelectedColor(Color.WHITE);
                            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            simplePagerTitleView.setText(holidayList.get(index).getTitle());
                            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // index is final so that each title's listener keeps its own
                                    // page number.
                                    mViewPager.setCurrentItem(index);
                                }
                            });
                            return simplePagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            // In wrap-content mode the line under the title is as wide as the
                            // title's text.
                            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                            indicator.setColors(Color.WHITE);
                            indicator.setRoundRadius(4.0F);
                            return indicator;
                        }
                    });
                    TabLayoutFragmentAdapter tabLayoutFragmentAdapter = new TabLayoutFragmentAdapter(HolidayWelfareDetailActivity.this, getSupportFragmentManager());
                    // The adapter is filled before it is set on the ViewPager, so the pager sees
                    // every tab from the start.
                    onSetupTabAdapter(tabLayoutFragmentAdapter, holidayList);
                    mViewPager.setAdapter(tabLayoutFragmentAdapter);
                    mMagicIndicator.setNavigator(commonNavigator);
                    // Binding passes the pager's scroll and page events to the indicator so the
                    // title strip follows swipes.
                    ViewPagerHelper.bind(mMagicIndicator, mViewPager);
                }

            } else {
                DialogUtil.showPromptDialog(HolidayWelfareDetailActivity.this, response);
            }
        }

        @Override
        public void onFail(String errorMsg) {
            hideWaitDialog();
            showToast(errorMsg);
        }
    };

    private void onSetupTabAdapter(TabLayoutFragmentAdapter adapter, List<Holiday> holidayList) {
        // Null entries get no tab.
        for (Holiday holiday : holidayList) {
            if (holiday != null) {
                // The holiday's title is given as both of addTab's first two arguments.
                adapter.addTab(holiday.getTitle(), holiday.getTitle(), HolidayListFragment.class, getBundle(holiday.getItems()));
            }
        }
    }

    private Bundle getBundle(List<HolidayItem> list) {
        Bundle bundle = new Bundle();
        // Parcels.wrap makes the item list parcelable so it can travel in this bundle under the
        // fragment's key.
        bundle.putParcelable(HolidayListFragment.BUNDLE_KEY_HOLIDAY_LIST, Parcels.wrap(list));
        return bundle;
    }

    @Override
    protected int getBackButtonIcon() {
        return R.mipmap.ic_back_wdjq;
    }

    /**
     * Position 0 is the first tab.
     */
    private int getDefaultItemPosition() {
        return 0;
    }
}
