/*
 * Launches a BaseTabViewPagerActivity subclass with two holiday tabs, passing tabPosition 1 in the
 * intent. It then checks the tab titles, that the pager starts on the requested tab, and that each
 * page is its own fragment built from the arguments added for it. The first tab gets an empty
 * holiday list and the second gets two items, so the empty view and the item count show which
 * arguments reached which page.
 */
package com.telralor.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telralor.android.R;
import com.telralor.android.base.BaseTabViewPagerActivity;
import com.telralor.android.fragment.HolidayListFragment;
import com.telralor.android.model.HolidayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Tabbed screens (my orders, interactions, holidays) give each tab a title and a page made from
 * the fragment class and arguments added for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TabLayoutFragmentAdapterTest {

    /**
     * The class is public and static so Robolectric can instantiate it as an activity. Both tabs
     * use the same fragment class, so only their tags and bundles tell them apart.
     */
    public static class TwoHolidayTabs extends BaseTabViewPagerActivity {
        @Override
        protected void onSetupTabAdapter(TabLayoutFragmentAdapter adapter) {
            adapter.addTab("春节", "HolidayListFragment1", HolidayListFragment.class, holidays(0));
            adapter.addTab("国庆", "HolidayListFragment2", HolidayListFragment.class, holidays(2));
        }
    }

    /**
     * This wraps count references to one HolidayItem with Parceler under the fragment's list key;
     * a count of 0 gives an empty list.
     */
    private static Bundle holidays(int count) {
        List<HolidayItem> list = new ArrayList<>(Collections.nCopies(count, new HolidayItem()));
        Bundle bundle = new Bundle();
        bundle.putParcelable(HolidayListFragment.BUNDLE_KEY_HOLIDAY_LIST, Parcels.wrap(list));
        return bundle;
    }

    @Test
    public void eachTabShowsItsTitleAndOpensItsOwnPage() {
        Intent intent = new Intent().putExtra("tabPosition", 1);
        TwoHolidayTabs activity = Robolectric.buildActivity(TwoHolidayTabs.class, intent).setup().get();
        // Runs queued main-thread work so the tabs and the pager settle before the checks.
        ShadowLooper.idleMainLooper();

        TabLayout tabs = activity.getTabLayout();
        assertEquals(2, tabs.getTabCount());
        assertEquals("春节", tabs.getTabAt(0).getText().toString());
        assertEquals("国庆", tabs.getTabAt(1).getText().toString());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        assertEquals("the screen opens on the asked tab", 1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
        // The page for tab 1 got the two-item bundle, so its list shows 2 entries.
        assertEquals(2, listedOnPage(activity, 1));

        // Selecting a tab should move the pager. The looper is idled again so the switch completes
        // before it is checked.
        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        assertEquals(0, pager.getCurrentItem());
        Fragment first = page(activity, 0);
        // Tab 0 was given an empty list, so its page shows the empty view.
        assertEquals(View.VISIBLE, first.getView().findViewById(R.id.emptyView).getVisibility());
    }

    /** The page the pager holds for a position (the one it made, not a new one). */
    private static Fragment page(TwoHolidayTabs activity, int position) {
        // startUpdate and finishUpdate bracket instantiateItem, as PagerAdapter requires around
        // any instantiateItem call.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        PagerAdapter adapter = pager.getAdapter();
        adapter.startUpdate(pager);
        Fragment fragment = (Fragment) adapter.instantiateItem(pager, position);
        adapter.finishUpdate(pager);
        return fragment;
    }

    /**
     * This counts the entries in the RecyclerView on the page at the given position, which
     * reflects how many holidays that page was given.
     */
    private static int listedOnPage(TwoHolidayTabs activity, int position) {
        RecyclerView list = (RecyclerView) page(activity, position).getView().findViewById(R.id.listView);
        return list.getAdapter().getItemCount();
    }
}
