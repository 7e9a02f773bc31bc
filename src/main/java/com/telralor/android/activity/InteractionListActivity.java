/*
 * Shows a two-tab pager in which both tabs host the same InteractionListFragment and differ only
 * in the type string passed in each tab's arguments. The base class builds the tabs by calling
 * onSetupTabAdapter, and initView restyles the tab strip.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import com.telralor.android.R;
import com.telralor.android.adapter.TabLayoutFragmentAdapter;
import com.telralor.android.base.BaseTabViewPagerActivity;
import com.telralor.android.fragment.InteractionListFragment;

import org.parceler.Parcels;

public class InteractionListActivity extends BaseTabViewPagerActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, InteractionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // The selected and unselected colours are the same, so text colour does not show which tab
        // is selected.
        getTabLayout().setTabTextColors(
                ContextCompat.getColor(this, R.color.textcolor_333333),
                ContextCompat.getColor(this, R.color.textcolor_333333));

        // Child 0 of the TabLayout is cast to LinearLayout as the strip that holds the tab views;
        // the cast throws ClassCastException if that child is some other type.
        LinearLayout tabStrip = (LinearLayout) getTabLayout().getChildAt(0);

        // Dividers are drawn only between tabs, not before the first tab or after the last one.
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.shape_layout_divider_vertical));
    }

    @Override
    protected int getScreenPageLimit() {
        return 2;
    }

    @Override
    protected void onSetupTabAdapter(TabLayoutFragmentAdapter adapter) {
        // Each tab gets its own tag but the same fragment class, so only the type argument, 10001
        // or 10002, makes the two lists differ.
        adapter.addTab("我收到的", "InteractionListFragment1", InteractionListFragment.class, getBundle("10001"));
        adapter.addTab("我发出的", "InteractionListFragment2", InteractionListFragment.class, getBundle("10002"));
    }

    private Bundle getBundle(String type) {
        Bundle args = new Bundle();
        // The type string is wrapped with Parcels so it is stored as a Parcelable under
        // InteractionListFragment.BUNDLE_KEY_TYPE.
        args.putParcelable(InteractionListFragment.BUNDLE_KEY_TYPE, Parcels.wrap(type));
        return args;
    }
}
