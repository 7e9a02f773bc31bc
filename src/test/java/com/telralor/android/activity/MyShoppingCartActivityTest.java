/*
 * Checks the grouped cart screen: preferences get the token, user and platform before the activity
 * is built, the @Before waits for both supplier groups, and each test clicks a group or child view
 * and then waits until the backend's carts row, the totals and the settle label agree. Group and
 * child views are taken straight from the ExpandableListAdapter, and click idles the main looper
 * so work posted by the click runs before any check.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart screen against the backend stand-in: employee 10001 on platform 101 holds 2 x 3001
 * (selected, 禾选生活馆) and 1 x 3005 (not selected, 京东).
 */
@RunWith(RobolectricTestRunner.class)
public class MyShoppingCartActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private MyShoppingCartActivity activity;
    private ExpandableListView listView;

    @Before
    public void openCart() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtil.setUserPref(context, "user_token", backend.backend().state().login(10001));
        PreferenceUtil.setUserPref(context, "user_id", "10001");
        PreferenceUtil.setUserPref(context, "user_company_platform_id", "101");
        activity = Robolectric.buildActivity(MyShoppingCartActivity.class).setup().get();
        listView = activity.findViewById(R.id.listView);
        // Two groups, one per supplier, must be present before any test reads the list, since
        // loading finishes after setup.
        Await.until(() -> listView.getExpandableListAdapter().getGroupCount() == 2);
    }

    private String text(int id) {
        return ((AppCompatTextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Passing null as convertView asks the adapter for a new view bound to that child, so it
     * reflects the current data on each call.
     */
    private View child(int group, int child) {
        return listView.getExpandableListAdapter().getChildView(group, child, false, null, listView);
    }

    private JSONObject cart(int id) {
        return backend.backend().state().find("carts", "id", id);
    }

    /**
     * Idling the main looper after the click runs the work the click posted, so later reads see
     * its effect.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheCartAndSendsANumberChange() {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        View group = adapter.getGroupView(0, true, null, listView);
        assertEquals("禾选生活馆", ((AppCompatCheckBox) group.findViewById(R.id.companyName)).getText().toString());
        View cup = child(0, 0);
        assertEquals("星禾定制保温杯 500ml", ((AppCompatTextView) cup.findViewById(R.id.name)).getText().toString());
        assertEquals("59.90", ((AppCompatTextView) cup.findViewById(R.id.shopPrice)).getText().toString());
        assertEquals("蓝牙降噪耳机",
                ((AppCompatTextView) child(1, 0).findViewById(R.id.name)).getText().toString());
        // Only the selected 2 x 59.90 counts, giving 119.80 and a settle count of 2; the
        // unselected group is left out.
        assertEquals("119.80", text(R.id.totalPrice));
        assertEquals("结算(2)", text(R.id.settle));

        // One more cup makes num 3 in cart 801 and the total 3 x 59.90 = 179.70.
        click(cup.findViewById(R.id.increase));
        Await.until(() -> cart(801).getIntValue("num") == 3 && text(R.id.totalPrice).equals("179.70"));
        assertEquals("结算(3)", text(R.id.settle));

        // Sold down to 3 since the list was loaded: a fourth is refused.
        backend.backend().state().find("goods", "id", 3001).put("stock", 3);
        // child(0, 0) is fetched again because the earlier view was bound before the change; with
        // stock lowered to 3 the fourth is refused and num stays 3.
        click(child(0, 0).findViewById(R.id.increase));
        Await.until(() -> Screens.texts(activity).contains("库存不足，最多可购买3件"));
        assertEquals(3, cart(801).getIntValue("num"));
        assertEquals("结算(3)", text(R.id.settle));
    }

    @Test
    public void checkingASupplierSelectsItsGoodsAndSettlingOpensOrderConfirmation() {
        View group = listView.getExpandableListAdapter().getGroupView(1, true, null, listView);
        // Checking the second supplier sets orSelect on cart 802 and adds its goods: 119.80 +
        // 299.00 = 418.80 over 3 items, and with every group selected checkAll turns checked.
        click(group.findViewById(R.id.companyName));
        Await.until(() -> cart(802).getIntValue("orSelect") == 1 && text(R.id.settle).equals("结算(3)"));
        assertEquals("418.80", text(R.id.totalPrice));
        assertTrue(((AppCompatCheckBox) activity.findViewById(R.id.checkAll)).isChecked());

        // Settle starts OrderConfirmActivity for a result, so it is read with
        // getNextStartedActivityForResult.
        click(activity.findViewById(R.id.settle));
        Await.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void uncheckingTheLastSelectedGoodsLeavesNothingToSettle() {
        // Unchecking the only selected goods writes orSelect 0 to the backend and leaves nothing
        // to settle, so the total reads 0.00 and settle is disabled.
        click(child(0, 0).findViewById(R.id.checkBox));
        Await.until(() -> cart(801).getIntValue("orSelect") == 0 && text(R.id.settle).equals("结算(0)"));
        assertEquals("0.00", text(R.id.totalPrice));
        assertFalse(activity.findViewById(R.id.settle).isEnabled());
    }

    @Test
    public void editModeDeletesTheMarkedGoods() {
        // Edit mode reuses the checkboxes to mark goods for deletion and shows the delete button.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.action_edit, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete).getVisibility());
        click(child(1, 0).findViewById(R.id.checkBox));
        // Marking for deletion stays on the device.
        assertEquals(0, cart(802).getIntValue("orSelect"));

        // Delete asks first; only after the dialog's positive button does cart 802 leave the
        // backend and its group vanish, while 801 stays.
        click(activity.findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        Await.until(() -> cart(802) == null && listView.getExpandableListAdapter().getGroupCount() == 1);
        assertNotNull(cart(801));
    }
}
