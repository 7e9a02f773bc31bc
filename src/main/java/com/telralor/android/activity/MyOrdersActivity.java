/*
 * Shows the user's orders as five tabs of one fragment class, each given its own order status
 * through a bundle. Callers launch it with a starting tab position and, optionally, a fromIndex
 * flag. getBundleData stores that flag in mFromIndex, and onBackPressed later checks it. A long
 * click on the toolbar is passed on as a local broadcast for listeners elsewhere in the app.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.telralor.android.adapter.TabLayoutFragmentAdapter;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.base.BaseTabViewPagerActivity;
import com.telralor.android.fragment.MyOrdersFragment;
import com.telralor.android.model.OrderStatus;

import org.parceler.Parcels;

public class MyOrdersActivity extends BaseTabViewPagerActivity {
    /**
     * Launches without the from-index extra, so getBundleData falls back to false and pressing
     * back later opens the main page.
     */
    public static void startActivity(Context context, int tabPosition) {
        Intent intent = new Intent(context, MyOrdersActivity.class);
        intent.putExtra(BUNDLE_KEY_ARG_TAB_POSITION, tabPosition);

        context.startActivity(intent);
    }

    public static void startActivity(Context context, int tabPosition, boolean fromIndex) {
        Intent intent = new Intent(context, MyOrdersActivity.class);
        intent.putExtra(BUNDLE_KEY_ARG_TAB_POSITION, tabPosition);
        intent.putExtra(BUNDLE_KEY_ARG_FROM_INDEX, fromIndex);

        context.startActivity(intent);
    }

    /**
     * Key for the boolean extra read in getBundleData; the tab position key comes from the base
     * class.
     */
    protected static final String BUNDLE_KEY_ARG_FROM_INDEX = "fromIndex";

    private boolean mFromIndex;

    @Override
    protected void getBundleData(Bundle extras) {
        super.getBundleData(extras);

        // Defaults to false when the extra is absent, as it is after the two-argument
        // startActivity.
        mFromIndex = extras.getBoolean(BUNDLE_KEY_ARG_FROM_INDEX, false);
    }

    @Override
    protected int getScreenPageLimit() {
        // Equal to the number of tabs added in onSetupTabAdapter.
        return 5;
    }

    @Override
    protected void initView() {
        super.initView();

        getToolbar().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The activity only sends this action; receivers registered with
                // LocalBroadcastManager decide what happens. Returning true consumes the long
                // click.
                Intent intent = new Intent(
                        LocalBroadcasts.ACTION_TOOLBAR_LONG_CLICK.getAction());
                LocalBroadcastManager.getInstance(MyOrdersActivity.this).sendBroadcast(intent);

                return true;
            }
        });
    }

    @Override
    protected void onSetupTabAdapter(TabLayoutFragmentAdapter adapter) {
        // Each tab gets a fresh bundle so its fragment receives one order status. The order of
        // these calls fixes each tab's index, from 0 for ALL to 4 for DONE.
        adapter.addTab("全部", "MyOrdersFragment1", MyOrdersFragment.class, getBundle(OrderStatus.ALL));
        adapter.addTab("待支付", "MyOrdersFragment2", MyOrdersFragment.class, getBundle(OrderStatus.WAITING_PAY));
        adapter.addTab("待收货", "MyOrdersFragment3", MyOrdersFragment.class, getBundle(OrderStatus.WAITING_RECEIPT));
        adapter.addTab("已收货", "MyOrdersFragment3", MyOrdersFragment.class, getBundle(OrderStatus.HAS_RECEIPT));
        adapter.addTab("已完成", "MyOrdersFragment4", MyOrdersFragment.class, getBundle(OrderStatus.DONE));
    }

    @Override
    public void onBackPressed() {
        // When not opened from the main page, go back to its fourth tab
        if(!mFromIndex) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("telralor://page_main?tab=3"));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // These categories let the implicit intent match a filter declared for the telralor
            // scheme.
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.addCategory(Intent.CATEGORY_DEFAULT);

            startActivity(i);
        }

        // Runs in both cases, so the default back handling still follows the launch of the main
        // page.
        super.onBackPressed();
    }

    /**
     * The status is wrapped with Parcels under the key that MyOrdersFragment reads it from.
     */
    private Bundle getBundle(OrderStatus orderStatus) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MyOrdersFragment.BUNDLE_KEY_ORDER_STATUS, Parcels.wrap(orderStatus));

        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
