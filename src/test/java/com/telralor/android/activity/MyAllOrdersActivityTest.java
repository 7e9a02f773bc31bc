/*
 * Drives the all-orders screen in Robolectric against the backend held by BackendRule: a signed-in
 * user with one platform chosen still sees orders from other platforms, and tapping a row starts
 * the detail screen. The token and platform are written to preferences before the activity is
 * built, since the screen reads them when it loads. The list then fills asynchronously, so the
 * test waits on the adapter before asserting.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.model.Order;
import com.telralor.android.utils.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * All orders: the orders of every platform, even with one platform chosen, opened as all-orders
 * details.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAllOrdersActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheOrdersOfEveryPlatformAndOpensTheirDetail() {
        Context context = RuntimeEnvironment.getApplication();
        // The token is the one the backend's state issues through login for user 10003.
        PreferenceUtil.setUserPref(context, "user_token", backend.backend().state().login(10003));
        PreferenceUtil.setUserPref(context, "user_company_platform_id", "101");

        MyAllOrdersActivity activity = Robolectric.buildActivity(MyAllOrdersActivity.class).setup().get();
        EasyRecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerArrayAdapter<Order> adapter = (RecyclerArrayAdapter<Order>) list.getRecyclerView().getAdapter();
        // Loading finishes after setup, so Await.until polls until both orders arrive, the higher
        // id 904 first.
        Await.until(() -> adapter.getCount() == 2);
        assertEquals(904, adapter.getItem(0).getId());
        assertEquals("青禾商城", adapter.getItem(0).getSupplierCompanyPlatformName());
        assertEquals(903, adapter.getItem(1).getId());

        // Idling the main looper lets the RecyclerView lay out its rows; until then getChildAt(0)
        // has no row to read or click.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.getRecyclerView();
        assertEquals("待支付", ((TextView) rows.getChildAt(0).findViewById(R.id.status)).getText().toString());
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity consumes the intent the click started; its extras carry the order
        // id and a flag marking it as opened from the all-orders list.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(904, detail.getIntExtra("orderId", 0));
        assertTrue(detail.getBooleanExtra("fromAllOrder", false));
    }
}
