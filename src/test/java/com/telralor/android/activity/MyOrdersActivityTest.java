/*
 * Exercises the status-tabbed order list end to end: the @Before signs in, checks that the
 * browsable view link resolves to this activity and opens it, and each test then finds a tab's
 * MyOrdersFragment, reads its adapter or its laid-out rows, presses a row button and checks both
 * the screens and the rows in the backend's state tables. tab, row and buttons locate views, while
 * press, started and next wait for asynchronous loads or launches before acting. Backend state is
 * read and altered directly through order(id) and state() to set up and verify each action.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.fragment.MyOrdersFragment;
import com.telralor.android.model.Order;
import com.telralor.android.model.OrderStatus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders by status (employee 10001 on 星禾科技), opened by the order floors' link
 * telralor://page_order_list, and the actions of each order's buttons against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private MyOrdersActivity activity;

    @Before
    public void openOrders() {
        // Runs before the activity is opened, so the session is in place for the screen's first
        // load.
        backend.signIn(10001, "101", "星禾科技");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telralor://page_order_list"))
                .addCategory(Intent.CATEGORY_BROWSABLE).putExtra("fromIndex", true);
        // Resolving through the package manager checks that the manifest maps the browsable view
        // intent to this activity, not only that the class can be started directly.
        assertEquals(MyOrdersActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        activity = Screens.open(MyOrdersActivity.class, link);
    }

    /**
     * Picks the tab's fragment by unwrapping its "orderStatus" argument and comparing it with ==;
     * throws AssertionError when no fragment carries that status, so a missing tab fails at once
     * instead of returning null.
     */
    private RecyclerArrayAdapter<Order> tab(OrderStatus status) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyOrdersFragment && status == Parcels.unwrap(fragment.getArguments().getParcelable("orderStatus"))) {
                EasyRecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
                return (RecyclerArrayAdapter<Order>) list.getRecyclerView().getAdapter();
            }
        }
        throw new AssertionError("no tab " + status);
    }

    /**
     * Reads the tab's order ids in adapter order; each call re-reads the adapter, so polling it
     * inside Await.until sees later loads.
     */
    private List<Integer> ids(OrderStatus status) {
        RecyclerArrayAdapter<Order> adapter = tab(status);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    @Test
    public void eachTabListsOnlyItsOrders() {
        // The DONE tab is waited on as the sign that loading has finished; the other tabs are then
        // read without waiting.
        Await.until(() -> ids(OrderStatus.DONE).size() == 2);
        assertEquals(Arrays.asList(14001, 14002), ids(OrderStatus.WAITING_PAY));
        assertEquals(Arrays.asList(14003, 14004, 902), ids(OrderStatus.WAITING_RECEIPT));
        assertEquals(Arrays.asList(14005, 14006), ids(OrderStatus.HAS_RECEIPT));
        assertEquals(Arrays.asList(14007, 901), ids(OrderStatus.DONE));
        // The four status tabs above hold 2 + 3 + 2 + 2 = 9 orders, so ALL's 10 includes one order
        // none of them lists.
        assertEquals(10, ids(OrderStatus.ALL).size());
    }

    /** Clicks the button with the text on the order's row of the tab. */
    private void press(OrderStatus status, int orderId, String text) {
        // A one-slot array because the lambda cannot assign a local; it keeps the match across
        // polls.
        View[] found = new View[1];
        // Retries until the row is laid out and shows a button with the text; row returns null
        // while the tab is still loading. If several buttons match, the last one in the container
        // wins.
        Await.until(() -> {
            View row = row(status, orderId);
            for (View button : row == null ? new ArrayList<View>() : buttons(row)) {
                if (((TextView) button).getText().toString().equals(text)) {
                    found[0] = button;
                }
            }
            return found[0] != null;
        });
        Screens.click(found[0]);
    }

    /**
     * Returns the laid-out row of the order on that tab, or null when it is not among the rows
     * currently bound.
     */
    private View row(OrderStatus status, int orderId) {
        Screens.idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyOrdersFragment && status == Parcels.unwrap(fragment.getArguments().getParcelable("orderStatus"))) {
                RecyclerView rows = ((EasyRecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getRecyclerView();
                // An exact 480 x 8000 measure and layout gives the RecyclerView a size and a tall
                // viewport, so it binds rows further down the list too; without it getChildCount
                // stays 0.
                rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                rows.layout(0, 0, 480, 8000);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    // getChildAdapterPosition is -1 for a child not bound to a position, and the
                    // bounds check guards a row whose position lies past an adapter that has since
                    // shrunk.
                    int position = rows.getChildAdapterPosition(rows.getChildAt(i));
                    if (position >= 0 && position < tab(status).getCount() && tab(status).getItem(position).getId() == orderId) {
                        return rows.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects only the TextView children of the row's button container; other child views are
     * skipped, so press can match by visible text.
     */
    private static List<View> buttons(View row) {
        ViewGroup container = row.findViewById(R.id.statusButtonContainer);
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof TextView) {
                buttons.add(container.getChildAt(i));
            }
        }
        return buttons;
    }

    private JSONObject order(int id) {
        return backend.backend().state().find("orders", "id", id);
    }

    /**
     * Clicks the positive button of the current dialog, used after cancel, confirm-receipt and
     * delete, which ask before acting.
     */
    private void confirmDialog() {
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
    }

    private Intent started() {
        // peek leaves the intent queued so the wait can poll; the get after it then removes it, so
        // the next call sees the following start.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the next screen the list started, resolving a link as the system does. */
    private Activity next() {
        // Waits for a start and hands it to Screens.follow, which returns the opened activity
        // instead of only its intent.
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return Screens.follow(activity);
    }

    @Test
    public void aTappedOrderOpensItsDetailWithThePayCountdownAndCancelsThere() throws Exception {
        // Row 14001 is waited for because the tab fills asynchronously after the screen opens.
        Await.until(() -> row(OrderStatus.WAITING_PAY, 14001) != null);
        Screens.click(row(OrderStatus.WAITING_PAY, 14001));
        Activity detail = next();
        assertTrue(detail instanceof OrderDetailActivity);
        Await.until(() -> text(detail, R.id.orderId).equals("XH2024062114001"));
        assertEquals("待支付", text(detail, R.id.status));
        // The countdown starts from 30 minutes; the pattern accepts 30分00秒 or any 29分xx秒, so a
        // reading taken within the first minute passes.
        assertTrue(text(detail, R.id.countDownView).matches("(30分00|29分[0-5]\\d)秒"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottomContainer).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.statusButtonContainer).getVisibility());
        assertEquals("119.80星禾币", text(detail, R.id.totalText));
        assertEquals("工作日送到公司前台", text(detail, R.id.userComment));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.listView)).getAdapter().getItemCount());

        Screens.click(detail.findViewById(R.id.cancel));
        confirmDialog();
        // Cancelling from the detail finishes it with RESULT_OK; the backend row for 14001 then
        // holds statusCode 90, the same code the list's cancel button sets.
        Await.until(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(90, order(14001).getIntValue("statusCode"));
    }

    /**
     * Reads a TextView's text on any activity, used for the screens reached through next().
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cancellingAWaitingOrderTakesItOffTheWaitingList() {
        press(OrderStatus.WAITING_PAY, 14001, "取消订单");
        // The confirmation text must be on screen before confirmDialog, showing that cancel asks
        // first.
        assertTrue(Screens.texts(activity).contains("点击确定后将为您取消此订单。"));
        confirmDialog();
        // Waiting on the exact list [14002] covers both the removal of 14001 and that nothing else
        // changed on the tab.
        Await.until(() -> ids(OrderStatus.WAITING_PAY).equals(Arrays.asList(14002)));
        assertEquals(90, order(14001).getIntValue("statusCode"));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingAWaitingOrderOpensThePayScreenOfItsShareAndAClosedOneIsRefused() {
        // Paying 14001 creates a settlement row and starts the password screen; credit 11980 is
        // the order's 119.80 in hundredths, and orderIds lists only this order.
        press(OrderStatus.WAITING_PAY, 14001, "去支付");
        assertEquals(InputPayPasswordActivity.class.getName(), started().getComponent().getClassName());
        JSONObject settlement = backend.backend().state().table("settlements").get(0);
        assertEquals(11980, settlement.getLongValue("credit"));
        assertEquals("[14001]", settlement.getJSONArray("orderIds").toString());

        // Paying 14002 starts AliPayActivity instead, so which pay screen opens differs between
        // the two orders.
        press(OrderStatus.WAITING_PAY, 14002, "去支付");
        assertEquals(AliPayActivity.class.getName(), started().getComponent().getClassName());

        // Its half hour runs out: paying closes it, and its pay button, still on the list, is refused.
        order(14001).put("payDeadline", System.currentTimeMillis() / 1000 - 1);
        // With payDeadline one second in the past, this press reports the timeout and closes the
        // order with statusCode 90; the next press on the still-listed row is refused because the
        // order is closed.
        press(OrderStatus.WAITING_PAY, 14001, "去支付");
        Await.until(() -> Screens.texts(activity).contains("订单支付已超时，订单已关闭"));
        confirmDialog();
        assertEquals(90, order(14001).getIntValue("statusCode"));
        press(OrderStatus.WAITING_PAY, 14001, "去支付");
        Await.until(() -> Screens.texts(activity).contains("当前订单状态为已关闭，不能支付"));
        // Only the two successful pay presses added settlements; the timed-out and refused presses
        // added none.
        assertEquals(2, backend.backend().state().table("settlements").size());
    }

    @Test
    public void waitingOrdersAreTrackedByTheirShippingTypeAndReceiptIsConfirmed() throws Exception {
        // Each waiting order opens the tracking screen of its shipping type:
        // ExpressJDDetailActivity for 14003, ExpressKD100DetailActivity for 14004 and
        // ExpressSelfDetailActivity for 902.
        press(OrderStatus.WAITING_RECEIPT, 14003, "查看物流");
        Activity jd = next();
        assertTrue(jd instanceof ExpressJDDetailActivity);
        assertEquals("XH2024061214003", ((TextView) jd.findViewById(R.id.orderId)).getText().toString());
        assertEquals("京东快递", ((TextView) jd.findViewById(R.id.shipping)).getText().toString());
        assertEquals(2, ((RecyclerView) jd.findViewById(R.id.listView)).getAdapter().getItemCount());

        press(OrderStatus.WAITING_RECEIPT, 14004, "查看物流");
        Activity kd100 = next();
        assertTrue(kd100 instanceof ExpressKD100DetailActivity);
        assertEquals("运单号：SF1402458763210, 查看物流功能由快递100提供",
                ((TextView) kd100.findViewById(R.id.shippingSn)).getText().toString());

        press(OrderStatus.WAITING_RECEIPT, 902, "查看物流");
        Activity self = next();
        assertTrue(self instanceof ExpressSelfDetailActivity);
        assertEquals("XH2024052700902", text(self, R.id.orderId));
        assertEquals("待收货", text(self, R.id.orderStatus));
        assertEquals("2024年05月27日", text(self, R.id.orderTime));
        assertEquals("商家自配送", text(self, R.id.shipping));
        RecyclerView timeline = self.findViewById(R.id.listView);
        // The timeline is measured and laid out by hand so its RecyclerView binds both entries
        // before getChildAt reads them.
        timeline.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        timeline.layout(0, 0, 480, 2000);
        assertEquals(2, timeline.getChildCount());
        assertEquals("配送员王师傅正在为您派送", ((TextView) timeline.getChildAt(0).findViewById(R.id.content)).getText().toString());

        // Confirming receipt sets statusCode 22 and drops 14003 from the tab, leaving [14004,
        // 902].
        press(OrderStatus.WAITING_RECEIPT, 14003, "确认收货");
        confirmDialog();
        Await.until(() -> ids(OrderStatus.WAITING_RECEIPT).equals(Arrays.asList(14004, 902)));
        assertEquals(22, order(14003).getIntValue("statusCode"));
    }

    @Test
    public void doneOrdersAreBoughtAgainIntoTheCartOrDeleted() {
        // Buying again opens the cart and merges into existing rows: cart 801 already held 2, so
        // adding the order's 3 gives 5, while goods 3002 ends up in exactly one row of user 10001
        // with num 1.
        press(OrderStatus.DONE, 14007, "再买一单");
        assertEquals(MyShoppingCartActivity.class.getName(), started().getComponent().getClassName());
        JSONObject cup = backend.backend().state().find("carts", "id", 801);
        assertEquals(2 + 3, cup.getIntValue("num"));
        List<JSONObject> rice = backend.backend().state().where("carts",
                r -> r.getIntValue("uid") == 10001 && r.getIntValue("goodsId") == 3002);
        assertEquals(1, rice.size());
        assertEquals(1, rice.get(0).getIntValue("num"));

        // Deleting removes the order row from the backend entirely, so find returns null, and the
        // DONE tab keeps only 14007.
        press(OrderStatus.DONE, 901, "删除订单");
        confirmDialog();
        Await.until(() -> ids(OrderStatus.DONE).equals(Arrays.asList(14007)));
        assertEquals(null, order(901));
    }

    @Test
    public void aReceivedOrderTakesAnAfterSaleProblemButNotABlankOne() throws Exception {
        // Submit starts disabled; after only spaces are entered, the submit click is answered with
        // a prompt to describe the problem, so blank text counts as empty.
        press(OrderStatus.HAS_RECEIPT, 14006, "申请售后");
        View submit = Screens.dialog().findViewById(R.id.btn_submit);
        android.widget.EditText problem = Screens.dialog().findViewById(R.id.content);
        assertTrue(!submit.isEnabled());
        problem.setText("   ");
        Screens.click(submit);
        Await.until(() -> Screens.texts(activity).contains("请描述您遇到的问题"));
        confirmDialog();

        // The dialog is opened again and its field looked up anew, since the first dialog was
        // closed.
        press(OrderStatus.HAS_RECEIPT, 14006, "申请售后");
        problem = Screens.dialog().findViewById(R.id.content);
        problem.setText("兑换券在门店无法核销");
        Screens.click(Screens.dialog().findViewById(R.id.btn_submit));
        Await.until(() -> "申请服务成功".equals(ShadowToast.getTextOfLatestToast()));
        // The accepted problem is stored in the orderCs table under orderId 14006.
        assertEquals("兑换券在门店无法核销", backend.backend().state().find("orderCs", "orderId", 14006).getString("content"));

        // After the request the row offers 售后详情, whose screen lists the order's two service
        // entries.
        press(OrderStatus.HAS_RECEIPT, 14006, "售后详情");
        Activity tickets = next();
        assertTrue(tickets instanceof CustomerServiceDetailActivity);
        Await.until(() -> ((RecyclerView) tickets.findViewById(R.id.listView)).getAdapter().getItemCount() == 2);
        assertEquals("XH2024060314006", ((TextView) tickets.findViewById(R.id.orderId)).getText().toString());
    }
}
