/*
 * Hosts tabbed fragment pages. A subclass fills a fragment adapter, which is attached to a
 * ViewPager linked to a TabLayout. The page opened first comes from the launching bundle.
 */
package com.telralor.android.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.telralor.android.R;
import com.telralor.android.adapter.TabLayoutFragmentAdapter;

public abstract class BaseTabViewPagerActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    protected static final String BUNDLE_KEY_ARG_TAB_POSITION = "tabPosition";

    private int tabPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_tablayout_viewpager;
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        // A missing key opens the first tab.
        tabPosition = bundle.getInt(BUNDLE_KEY_ARG_TAB_POSITION, 0);
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    protected void initView() {
        TabLayoutFragmentAdapter adapter = new TabLayoutFragmentAdapter(this, getSupportFragmentManager());
        // The subclass must add its pages here, before the adapter is set on the pager and the
        // tabs are built from it.
        onSetupTabAdapter(adapter);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
        // The default of -1 skips this call and leaves the pager's own offscreen limit in place;
        // only positive values are applied.
        if(getScreenPageLimit() > 0) {
            mViewPager.setOffscreenPageLimit(getScreenPageLimit());
        }
        mViewPager.setCurrentItem(getDefaultItemPosition());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    protected abstract void onSetupTabAdapter(TabLayoutFragmentAdapter adapter);

    protected int getScreenPageLimit() {
        return -1;
    }

    /**
     * Returns the bundle's tab position, or 0 by default; subclasses may override it to choose
     * another first page.
     */
    protected int getDefaultItemPosition() {
        return tabPosition;
    }
}
