/*
 * Robolectric tests of checkout: from the cart or a goods page to order confirmation, then the pay
 * password screen, and for any rest the online payment screen. Screens started for a result are
 * opened through next, which keeps the request in started. When a screen finishes, giveBack hands
 * its result code and intent to the screen that started it. Tests check the views and the orders,
 * settlements, carts and credit records the flow changes, with money in hundredths (128050 is
 * 1280.50). Some change records midway so the server refuses the next step.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the cart (or a goods bought at once) to order confirmation, the pay password and the
 * online payment, against the backend stand-in. Employee 10001 on 星禾科技 (101) has 1280.50 星禾币,
 * 50.00 福小豆 and pay password 135790; the cart holds 2 x 保温杯 (selected, 禾选生活馆) and
 * 1 x 耳机 (京东, which delivers through stations).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    /**
     * Holds the backend the tests seed, read and change through backend().state().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The request taken by the latest next call. Tests copy it into a local (toConfirm, toPay)
     * before calling next again, because giveBack needs the request that opened that particular
     * screen.
     */
    private ShadowActivity.IntentForResult started;

    @Before
    public void signIn() {
        // Every test signs in the same employee on platform 101.
        backend.signIn(10001, "101", "星禾科技");
        // What the main screen caches of the profile, where the screens read the credit's name.
        PreferenceUtil.setUserPref(RuntimeEnvironment.getApplication(), "cache_user_info",
                "{\"companyPlatform\":{\"id\":101,\"creditName\":\"星禾币\"}}");
    }

    private JSONObject record(String table, Object id) {
        // Returns the live record, or null once it is deleted, as the tests assert for cart rows
        // after ordering.
        return backend.backend().state().find(table, "id", id);
    }

    private JSONObject newestOrder() {
        // Takes the last row of the table as the order just placed; an empty table throws.
        List<JSONObject> orders = backend.backend().state().table("orders");
        return orders.get(orders.size() - 1);
    }

    private JSONObject settlement() {
        List<JSONObject> settlements = backend.backend().state().table("settlements");
        return settlements.get(settlements.size() - 1);
    }

    private static String text(Activity activity, int id) {
        // Reads from the activity, while the View overload below reads inside row views built by a
        // list adapter.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private static boolean shows(Activity activity, String text) {
        // Used mostly to wait for a dialog message from the server.
        return Screens.texts(activity).contains(text);
    }

    /** Opens the screen the activity started for a result. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Plain starts are recorded here too (request code -1): they are passed over.
        Await.until(() -> {
            // The loop drops each queued plain start until a for-result request is at the head, so
            // the first such request is the one taken.
            ShadowActivity.IntentForResult peek = shadowOf(from).peekNextStartedActivityForResult();
            for (; peek != null && peek.requestCode < 0; peek = shadowOf(from).peekNextStartedActivityForResult()) {
                shadowOf(from).getNextStartedActivityForResult();
            }
            return peek != null;
        });
        started = shadowOf(from).getNextStartedActivityForResult();
        // Checks the started class, then opens a fresh instance of it with the recorded intent.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Screens.open(type, started.intent);
    }

    /** Hands the finished screen's result back to the one that started it. */
    private void giveBack(Activity from, Activity to, ShadowActivity.IntentForResult request) {
        // Asserts the screen finished, then passes its result code and intent to the opener
        // together with the original request intent. Screens.idle follows so that the opener's
        // handling has run before the test reads its views.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Screens.idle();
    }

    /** The order's total (the list's group summaries have a totalPrice view too). */
    private static String total(OrderConfirmActivity confirm) {
        // Reads the activity's own total field directly, which the test can reach from the same
        // package.
        return confirm.mTvTotalPrice.getText().toString();
    }

    /** Sets the credit or cash part in its dialog. */
    private static void adjust(Activity confirm, int container, String value) {
        // Each part is set through its own dialog, typed into its content field and confirmed with
        // btnOK. The total updates afterwards, so callers wait on total().
        Screens.click(confirm.findViewById(container));
        ((TextView) Screens.dialog().findViewById(R.id.content)).setText(value);
        Screens.click(Screens.dialog().findViewById(R.id.btnOK));
    }

    private static OrderConfirmActivity loaded(OrderConfirmActivity confirm) {
        // The button label gains the item count once the settlement has loaded, for example two
        // selected items give a count of 2, so this wait guards every later read.
        Await.until(() -> text(confirm, R.id.gotoNext).startsWith("确定下单("));
        return confirm;
    }

    @Test
    public void theCartIsSettledAndPaidWithCredit() {
        // Opens the goods list through its deep link and goes to the cart from there. The settle
        // label counts the two selected cups, and 119.80 is their price.
        Activity goodsList = Screens.open(GoodsListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("telralor://page_goods_list")));
        Screens.click(goodsList.findViewById(R.id.shoppingCart));
        Activity cart = Screens.follow(goodsList);
        assertTrue(cart instanceof MyShoppingCartActivity);
        Await.until(() -> "结算(2)".equals(text(cart, R.id.settle)));
        assertEquals("119.80", text(cart, R.id.totalPrice));

        Screens.click(cart.findViewById(R.id.settle));
        // Only the selected cart line reaches the order: one group, paid fully with the credit
        // named in the cached profile.
        OrderConfirmActivity confirm = loaded(next(cart, OrderConfirmActivity.class));
        ShadowActivity.IntentForResult toConfirm = started;
        assertEquals("确定下单(2)", text(confirm, R.id.gotoNext));
        View address = confirm.findViewById(R.id.address);
        assertEquals("王晓明", text(address, R.id.name));
        assertEquals("北京朝阳区三环以内建国路88号SOHO现代城2号楼1205", text(address, R.id.addressDetail));
        // Only the selected goods, all paid with credit.
        assertEquals("119.80星禾币", total(confirm));
        assertEquals("119.80", text(confirm, R.id.defaultCredit));
        assertEquals("星禾币余额：", text(confirm, R.id.userBalanceTips));
        assertEquals("1280.50", text(confirm, R.id.userBalance));
        ExpandableListView list = confirm.findViewById(R.id.listView);
        ExpandableListAdapter goods = list.getExpandableListAdapter();
        assertEquals(1, goods.getGroupCount());
        assertEquals("星禾定制保温杯 500ml", text(goods.getChildView(0, 0, false, null, list), R.id.name));
        View summary = goods.getChildView(0, 1, true, null, list);
        assertEquals("119.80星禾币", text(summary, R.id.totalPrice));
        ((TextView) summary.findViewById(R.id.userComment)).setText("请工作日送货");

        // Placing the order saves it unpaid (statusCode 10) with the comment typed in the summary
        // row, and removes cart row 801.
        Screens.click(confirm.findViewById(R.id.gotoNext));
        InputPayPasswordActivity pay = next(confirm, InputPayPasswordActivity.class);
        ShadowActivity.IntentForResult toPay = started;
        JSONObject order = newestOrder();
        assertEquals(10, order.getIntValue("statusCode"));
        assertEquals("请工作日送货", order.getString("userComment"));
        assertNull(record("carts", 801));
        assertEquals("119.80星禾币", text(pay, R.id.creditText));

        // A wrong password shows an error and leaves the credit at 128050.
        type(pay, R.id.payPassword, "111111");
        Screens.click(pay.findViewById(R.id.btn_submit));
        Await.until(() -> shows(pay, "支付密码错误，请重新输入"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        assertEquals(128050, record("employeePlatforms", 501).getIntValue("credit"));

        // The right password pays. The order moves to statusCode 13, and 11980 hundredths (119.80)
        // leave the credit, with a matching negative log entry.
        type(pay, R.id.payPassword, "135790");
        Screens.click(pay.findViewById(R.id.btn_submit));
        Await.until(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(13, order.getIntValue("statusCode"));
        assertEquals("待发货", order.getString("status"));
        assertEquals(128050 - 11980, record("employeePlatforms", 501).getIntValue("credit"));
        List<JSONObject> logs = backend.backend().state().table("creditLogs");
        assertEquals(-11980, logs.get(logs.size() - 1).getIntValue("amount"));

        // Results go back in reverse order of the starts: payment to confirmation, then
        // confirmation to cart. The cart then has nothing selected and keeps one group, the
        // unselected item.
        giveBack(pay, confirm, toPay);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        giveBack(confirm, cart, toConfirm);
        Await.until(() -> "结算(0)".equals(text(cart, R.id.settle)));
        assertEquals(1, ((ExpandableListView) cart.findViewById(R.id.listView)).getExpandableListAdapter().getGroupCount());
    }

    /** 30038 asks for the 京东 station of the address; 30047 offers to remove goods gone invalid; 30021 ends a late payment. */
    @Test
    public void stationInvalidGoodsAndTimeout() {
        // Selecting cart row 802 as well gives three items. The total rises to 418.80, so 299.00
        // of it is that row.
        record("carts", 802).put("orSelect", 1);
        OrderConfirmActivity confirm = loaded(Screens.open(OrderConfirmActivity.class));
        assertEquals("确定下单(3)", text(confirm, R.id.gotoNext));
        assertEquals("418.80星禾币", total(confirm));

        Screens.click(confirm.findViewById(R.id.gotoNext));
        // The first submit stops with a dialog asking for a delivery station. Its address field
        // starts the station list for a result.
        Await.until(() -> shows(confirm, "您的订单中包含京东商城配送商品，请您完善以下地址信息，以便商品能尽快送达距离您最近的站点安排配送。"));
        Dialog stationDialog = Screens.dialog();
        Screens.click(stationDialog.findViewById(R.id.address));
        LevelAddressListActivity stations = next(confirm, LevelAddressListActivity.class);
        Await.until(() -> AddressManagerActivityTest.count(stations) == 3);
        // Row 1 of the three stations is picked, using the address test's helpers. Its result
        // fills the dialog's field before the positive button saves it on address 601.
        Screens.click(AddressManagerActivityTest.row(stations, 1));
        giveBack(stations, confirm, started);
        assertEquals("呼家楼街道", ((TextView) stationDialog.findViewById(R.id.address)).getText().toString());
        Screens.click(stationDialog.findViewById(R.id.btn_pos));
        Await.until(() -> "成功设置配送站点".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[11102]", record("addresses", 601).getString("levelAddressIds"));

        // Taken off the shelf meanwhile: the settlement is refused and the goods can be removed.
        record("goods", 3005).put("isShelve", 0);
        // The server refuses the order. Accepting removal deletes cart row 802 and brings the
        // count and total back to the single cup line.
        Screens.click(confirm.findViewById(R.id.gotoNext));
        Await.until(() -> shows(confirm, "订单中包含已失效商品，您确定移除失效商品吗？"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        Await.until(() -> "确定下单(2)".equals(text(confirm, R.id.gotoNext)));
        assertNull(record("carts", 802));
        assertEquals("119.80星禾币", total(confirm));

        Screens.click(confirm.findViewById(R.id.gotoNext));
        InputPayPasswordActivity pay = next(confirm, InputPayPasswordActivity.class);
        // Moving the settlement's confirmTime back by 31*60 = 1860 makes the server treat the
        // payment as late. The order stays at statusCode 10 and the credit is not touched.
        settlement().put("confirmTime", settlement().getLongValue("confirmTime") - 31 * 60);
        type(pay, R.id.payPassword, "135790");
        Screens.click(pay.findViewById(R.id.btn_submit));
        Await.until(() -> shows(pay, "订单支付已超时，请重新下单"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        assertTrue(pay.isFinishing());
        assertEquals(10, newestOrder().getIntValue("statusCode"));
        assertEquals(128050, record("employeePlatforms", 501).getIntValue("credit"));
    }

    /**
     * Buy-now: credit beyond the balance is refused; with no credit used, 福小豆 and the pay password
     * cover part and the rest goes online, where the stand-ins answer unpaid.
     */
    @Test
    public void buyNowPaysCashThenOnlineAndStaysWaiting() {
        // The increase button raises the quantity before buy-now opens confirmation. Having no
        // address block here, the total is 56.00 in credit.
        GoodsDetailsActivity detail = Screens.open(GoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsId", "3010"));
        Await.until(() -> "立即购买".equals(text(detail, R.id.addToShoppingCart)));
        Screens.click(detail.findViewById(R.id.increase));
        Screens.click(detail.findViewById(R.id.addToShoppingCart));
        OrderConfirmActivity confirm = loaded(next(detail, OrderConfirmActivity.class));
        assertEquals(View.GONE, confirm.findViewById(R.id.addressContainer).getVisibility());
        assertEquals("56.00星禾币", total(confirm));

        // Credit spent elsewhere since the screen was loaded.
        record("employeePlatforms", 501).put("credit", 1000);
        Screens.click(confirm.findViewById(R.id.gotoNext));
        Await.until(() -> shows(confirm, "您的星禾币余额不足"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));

        // With no credit used, the total becomes 56.00 in cash, and the shown balance is the 1000
        // set above, read as 10.00.
        adjust(confirm, R.id.defaultCreditContainer, "0");
        Await.until(() -> "56.00元".equals(total(confirm)));
        assertEquals("10.00", text(confirm, R.id.userBalance));
        // Covering 50 with the second balance leaves 56.00 - 50.00 = 6.00 for online payment, as
        // the tip says.
        adjust(confirm, R.id.defaultCashContainer, "50");
        Await.until(() -> "50.00福小豆+6.00元".equals(total(confirm)));
        assertEquals("余额不足部分需在线支付6.00元", text(confirm, R.id.cashTips));

        Screens.click(confirm.findViewById(R.id.gotoNext));
        InputPayPasswordActivity pay = next(confirm, InputPayPasswordActivity.class);
        // The pay screen's button reads "next step" since a rest remains. After the password the
        // online payment screen opens, and the employee's cashBalance is already 0.
        assertEquals("下一步", text(pay, R.id.btn_submit));
        type(pay, R.id.payPassword, "135790");
        Screens.click(pay.findViewById(R.id.btn_submit));
        AliPayActivity online = next(pay, AliPayActivity.class);
        assertEquals(0, backend.backend().state().find("employees", "uid", 10001).getIntValue("cashBalance"));
        assertEquals("确认支付 ¥6.00", text(online, R.id.btn_submit));
        assertEquals("50.00福小豆+6.00元", text(online, R.id.pay_info));

        // Each payment attempt updates the settlement's paymentType: 1 for the default option, 2
        // after choosing the second one. Neither succeeds, so the order stays unpaid and the
        // credit stays at 1000.
        Screens.click(online.findViewById(R.id.btn_submit));
        Await.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, settlement().getIntValue("paymentType"));
        Screens.click(online.findViewById(R.id.weixinContainer));
        Screens.click(online.findViewById(R.id.btn_submit));
        Await.until(() -> "您没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, settlement().getIntValue("paymentType"));
        JSONObject order = newestOrder();
        assertEquals(10, order.getIntValue("statusCode"));
        assertEquals("禾田咖啡 中杯饮品兑换券", order.getJSONArray("goodsList").getJSONObject(0).getString("name"));
        assertEquals(1000, record("employeePlatforms", 501).getIntValue("credit"));
    }
}
