/*
 * Robolectric tests of the order detail screen, the tracking screen and the after-sale ticket
 * screens, each opened by order id or by deep link for one employee signed in before every test.
 * detail() opens an order and waits until either its number shows or an error dialog appears.
 * Tests then press the buttons the screen adds for the order's state and follow the activities
 * those start. They check both the views and the backend records the actions change, with money in
 * hundredths (32900 is 329.00). The text helper comes from MyOrdersActivityTest.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.telralor.android.activity.MyOrdersActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order's detail (as the order lists open it, by id), its tracking screens and its after-sale
 * tickets, for employee 10001 on 星禾科技.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * Gives the tests their backend; order, cart and ticket records are read back through
     * backend().state().
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        // Runs before each test, so every helper here can open screens without a sign-in step of
        // its own.
        backend.signIn(10001, "101", "星禾科技");
    }

    private static OrderDetailActivity detail(int orderId) {
        // Uses the same orderId int extra the order lists pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("orderId", orderId);
        OrderDetailActivity detail = Screens.open(OrderDetailActivity.class, intent);
        // Either outcome ends the wait: a loaded order fills the orderId view, and a refused one,
        // such as another employee's order, shows a dialog and leaves the field empty. Without the
        // second branch the refused case could never be met.
        Await.until(() -> !text(detail, R.id.orderId).isEmpty() || Screens.dialog() != null);
        return detail;
    }

    /** Opens the next screen the activity started, resolving a link as the system does. */
    private static Activity next(Activity from) {
        // The click may start the next screen only after a server answer, so the test waits for
        // the intent. peek leaves it queued for Screens.follow to take.
        Await.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.follow(from);
    }

    /**
     * Status buttons are added to statusButtonContainer at runtime, so they are found by their
     * label. An AssertionError names the label when no child matches.
     */
    private static View button(Activity detail, String text) {
        ViewGroup buttons = detail.findViewById(R.id.statusButtonContainer);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            if (button instanceof TextView && ((TextView) button).getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static int rows(Activity activity) {
        // Counts adapter items, not laid-out views, so the count changes as soon as the goods list
        // folds or unfolds.
        return ((RecyclerView) activity.findViewById(R.id.listView)).getAdapter().getItemCount();
    }

    @Test
    public void aDoneOrderFoldsItsGoodsTracksByKd100AndIsBoughtAgain() throws Exception {
        // The order has four goods; three show, with a "1 more" label. Tapping the label shows all
        // four and turns it into collapse.
        OrderDetailActivity detail = detail(14007);
        assertEquals("已完成", text(detail, R.id.status));
        assertEquals(3, rows(detail));
        assertEquals("还有1件", text(detail, R.id.moreProducts));
        Screens.click(detail.findViewById(R.id.moreProductsContainer));
        assertEquals(4, rows(detail));
        assertEquals("收起", text(detail, R.id.moreProducts));
        assertEquals("268.70星禾币", text(detail, R.id.totalText));
        assertEquals("配送：禾选生活馆", text(detail, R.id.expressName));

        // Tracking opens the express screen, whose done button starts a web view with the carrier
        // and tracking number in its query.
        Screens.click(detail.findViewById(R.id.expressDetail));
        Activity kd100 = next(detail);
        assertTrue(kd100 instanceof ExpressKD100DetailActivity);
        assertEquals("中通快递", text(kd100, R.id.shipping));
        assertEquals("2024年06月01日", text(kd100, R.id.orderTime));
        Screens.click(kd100.findViewById(R.id.btn_done));
        Intent web = shadowOf(kd100).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("https://kd100.telralor.example/result?com=zhongtong&nu=ZT7312045896321"));

        // "Buy again" finishes the detail with RESULT_OK after cart row 801 has been set to
        // quantity 5.
        Screens.click(button(detail, "再买一单"));
        Await.until(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(5, backend.backend().state().find("carts", "id", 801).getIntValue("num"));
    }

    @Test
    public void aVoucherOrderShowsItsCodeAndShopAndHasNoDelivery() {
        // A voucher order shows its code and its shop, with "(2)" other shops. It has no address
        // block and no after-sale count.
        OrderDetailActivity detail = detail(14006);
        assertEquals("8806 2145", text(detail, R.id.receiveCode));
        assertEquals("禾田咖啡（国贸店）", text(detail, R.id.companyBranchName));
        assertEquals("其他门店 (2)", text(detail, R.id.companyBranchShopTotal));
        assertEquals(View.GONE, detail.findViewById(R.id.addressViewContainer).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.orderCsCountContainer).getVisibility());

        // Without a delivery, the tracking button shows a no-logistics dialog instead of starting
        // a screen. The shop total then starts the shop list screen.
        Screens.click(detail.findViewById(R.id.expressDetail));
        Await.until(() -> Screens.texts(detail).contains("该订单暂无物流信息"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        Screens.click(detail.findViewById(R.id.companyBranchShopTotal));
        assertEquals(CompanyBranchListActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailPaysAndConfirmsReceiptAndAnotherEmployeesOrderIsNotShown() {
        // An unpaid order shows its total in yuan, and paying starts the online payment screen.
        // The settlement record holds the same amount in hundredths: 329.00 becomes 32900.
        OrderDetailActivity waiting = detail(14002);
        assertEquals("329.00元", text(waiting, R.id.totalText));
        Screens.click(waiting.findViewById(R.id.gotoPay));
        Await.until(() -> shadowOf(waiting).peekNextStartedActivity() != null);
        assertEquals(AliPayActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        assertEquals(32900, backend.backend().state().table("settlements").get(0).getLongValue("bank"));

        // Confirming receipt of a split order needs the dialog's positive button; the screen then
        // finishes and the order's statusCode becomes 22.
        OrderDetailActivity detail = detail(14003);
        assertEquals("您的订单已拆分为2个包裹发出", text(detail, R.id.splitComment));
        Screens.click(button(detail, "确认收货"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        Await.until(detail::isFinishing);
        assertEquals(22, backend.backend().state().find("orders", "id", 14003).getIntValue("statusCode"));

        // An order of another employee gives an error dialog, and its positive button closes the
        // detail.
        OrderDetailActivity other = detail(903);
        assertTrue(Screens.texts(other).contains("订单不存在"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        assertTrue(other.isFinishing());
    }

    @Test
    public void theAfterSaleCountLeadsToTheTicketsWhereAnotherIsFiled() throws Exception {
        // The total joins the credit part and a second currency part with "+". The after-sale
        // count of one opens the ticket screen, which loads three rows.
        OrderDetailActivity detail = detail(14005);
        assertEquals("100.00星禾币+48.90福小豆", text(detail, R.id.totalText));
        assertEquals("1次", text(detail, R.id.orderCsCount));
        Screens.click(detail.findViewById(R.id.orderCsCountContainer));
        Activity tickets = next(detail);
        assertTrue(tickets instanceof CustomerServiceDetailActivity);
        Await.until(() -> rows(tickets) == 3);
        assertEquals("XH2024060514005", text(tickets, R.id.orderId));
        assertEquals("2024-06-05 20:15", text(tickets, R.id.orderCreateTime));
        RecyclerView list = tickets.findViewById(R.id.listView);
        // The list is laid out by hand so getChildAt returns row views in order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals("客服已受理，请保留商品及包装，快递员将上门取件", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        // Only the third row's button is read here, and it is enabled for this order.
        View again = list.getChildAt(2).findViewById(R.id.addCustomerService);
        assertTrue(again.isEnabled());

        // Filing a new request through the dialog adds a fourth row and a success toast. The
        // backend then holds two records with a uid for this order.
        Screens.click(again);
        ((EditText) Screens.dialog().findViewById(R.id.content)).setText("换货后杯盖仍然漏水");
        Screens.click(Screens.dialog().findViewById(R.id.btn_submit));
        Await.until(() -> rows(tickets) == 4);
        assertEquals("申请服务成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.backend().state().where("orderCs", r -> r.getIntValue("orderId") == 14005 && r.get("uid") != null).size());

        // The order block starts the order detail again, with the order id as an int extra.
        Screens.click(tickets.findViewById(R.id.orderInfoContainer));
        assertEquals(14005, shadowOf(tickets).getNextStartedActivity().getIntExtra("orderId", 0));
    }

    @Test
    public void aDoneOrdersTicketsOfferNoNewApplication() {
        // The deep link carries the order id as a query parameter, the way the system would
        // deliver a link.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telralor://page_customer_service_detail?orderId=901"));
        CustomerServiceDetailActivity tickets = Screens.open(CustomerServiceDetailActivity.class, link);
        Await.until(() -> rows(tickets) == 1);
        RecyclerView list = tickets.findViewById(R.id.listView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // For a completed order the only row's button is disabled, so no new application can be
        // filed.
        assertFalse(list.getChildAt(0).findViewById(R.id.addCustomerService).isEnabled());

        // The static starter is called directly and the screen it queues is then followed; its
        // list stays empty.
        ServiceDetailActivity.startActivity(tickets);
        Activity service = Screens.follow(tickets);
        assertTrue(service instanceof ServiceDetailActivity);
        assertEquals(0, rows(service));
    }
}
