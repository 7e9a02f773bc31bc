/*
 * Exercises the wallet screens with Robolectric: buying the balance online, topping it up with a
 * card, and reading the credit ledger reached from a system message. Balances are checked both on
 * screen and in the employees table through cashBalance, which holds the amount in hundredths. The
 * @Before signs in and caches user info whose credit name is the unit the ledger prints. The open
 * helper builds each screen's intent the way its starter does, with or without the "balance"
 * extra.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.telralor.android.activity.MessageJobsTest.count;
import static com.telralor.android.activity.MessageJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying 福小豆 online, topping them up with a card, and the credit ledger with its hidden
 * entrance, against the backend stand-in. Employee 10001 has 50.00 福小豆 and, on 星禾科技, a ledger
 * of five entries (1500.00 received, 219.50 spent, 1280.50 left).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

    /**
     * Supplies the backend whose employees and cashPayments tables the assertions read back.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        backend.signIn(10001, "101", "星禾科技");
        // The ledger's income line prints the creditName from this cached JSON, so the income
        // assertion in the ledger test depends on it.
        PreferenceUtil.setUserPref(RuntimeEnvironment.getApplication(), "cache_user_info",
                "{\"companyPlatform\":{\"id\":101,\"creditName\":\"星禾币\"}}");
    }

    /**
     * Stored in hundredths, so 5000 is the 50.00 shown on screen and 15000 is 150.00.
     */
    private long cashBalance() {
        return backend.backend().state().find("employees", "uid", 10001).getLongValue("cashBalance");
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds the item view from the adapter and hands it to performItemClick, with the position
     * also used as the id. Screens.idle then lets the posted UI work run before the caller
     * asserts.
     */
    private static void pick(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Screens.idle();
    }

    /** Nothing in the app starts these screens: they open as their own starters build the intent. */
    private static <T extends Activity> T open(Class<T> type, String balance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // A null balance leaves the extra out, as the card recharge screen is opened. Otherwise
        // the figure is passed as a string, which the buy screen shows first.
        return Screens.open(type, balance == null ? intent : intent.putExtra("balance", balance));
    }

    @Test
    public void buyingBalanceOnlineStaysUnpaid() {
        // The starter's figure shows until the server's answers.
        BuyTelraLorActivity buy = open(BuyTelraLorActivity.class, "0.00");
        // The screen starts at the "0.00" it was given and is replaced by the server's 50.00 once
        // that loads, so the wait needs polling.
        Await.until(() -> "50.00福小豆".equals(text(buy, R.id.balance)));
        // Before any pick, 30.00 is the default amount.
        assertEquals("30.00", text(buy, R.id.telralorMoney));
        GridView grid = buy.findViewById(R.id.moneyGridView);
        pick(grid, 1);
        assertEquals("100.00", text(buy, R.id.telralorMoney));
        // Grid position 4 opens a dialog for a free amount. The typed 250 comes back formatted as
        // 250.00.
        pick(grid, 4);
        ((TextView) Screens.dialog().findViewById(R.id.content)).setText("250");
        Screens.click(Screens.dialog().findViewById(R.id.btnOK));
        assertEquals("250.00", text(buy, R.id.telralorMoney));

        Screens.click(buy.findViewById(R.id.btn_submit));
        Await.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<JSONObject> payments = backend.backend().state().table("cashPayments");
        // The payment is recorded in hundredths, 250.00 × 100 = 25000. Type 1 is the default
        // method, and it becomes 2 once weixinContainer is chosen.
        assertEquals(25000, payments.get(0).getIntValue("amount"));
        assertEquals(1, payments.get(0).getIntValue("paymentType"));

        Screens.click(buy.findViewById(R.id.weixinContainer));
        Screens.click(buy.findViewById(R.id.btn_submit));
        Await.until(() -> "您没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, payments.get(1).getIntValue("paymentType"));
        // Neither attempt completes, so the screen stays open and the stored balance is still
        // 5000.
        assertFalse(buy.isFinishing());
        assertEquals(5000, cashBalance());
    }

    /** A wrong password is refused, the card tops up once and is refused the second time. */
    @Test
    public void aCardTopsUpOnce() {
        TelraLorCradRechargeActivity recharge = open(TelraLorCradRechargeActivity.class, null);
        ((TextView) recharge.findViewById(R.id.code)).setText("8800202400000001");
        ((TextView) recharge.findViewById(R.id.password)).setText("663219");
        Screens.click(recharge.findViewById(R.id.btn_submit));
        // A wrong password is refused in a dialog. btn_pos closes it, and the balance stays at
        // 5000.
        Await.until(() -> Screens.texts(recharge).contains("豆卡号码或密码错误"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        assertEquals(5000, cashBalance());

        ((TextView) recharge.findViewById(R.id.password)).setText("663218");
        Screens.click(recharge.findViewById(R.id.btn_submit));
        // The right password finishes the screen with RESULT_OK and adds 10000 hundredths: 5000 +
        // 10000 = 15000, or 150.00.
        Await.until(recharge::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        assertEquals(15000, cashBalance());
        // Opened with the old "50.00", the buy screen has to show the server's 150.00, which
        // proves the top-up is read back.
        BuyTelraLorActivity buy = open(BuyTelraLorActivity.class, "50.00");
        Await.until(() -> "150.00福小豆".equals(text(buy, R.id.balance)));

        TelraLorCradRechargeActivity again = open(TelraLorCradRechargeActivity.class, null);
        ((TextView) again.findViewById(R.id.code)).setText("8800202400000001");
        ((TextView) again.findViewById(R.id.password)).setText("663218");
        Screens.click(again.findViewById(R.id.btn_submit));
        // The same card and password are refused a second time, and the balance does not move from
        // 15000.
        Await.until(() -> Screens.texts(again).contains("该豆卡已被使用"));
        assertEquals(15000, cashBalance());
    }

    @Test
    public void theLedgerListsTheCreditLogAndHidesTheTestEntrance() {
        Activity centre = Screens.open(MessageCenterActivity.class);
        Screens.click(centre.findViewById(R.id.message_system));
        Activity messages = Screens.follow(centre);
        // Five system messages load. Row 0 is the credit notice that leads into the ledger.
        Await.until(() -> count(messages) == 5);
        Screens.click(row(messages, 0)); // 积分到账提醒
        Activity ledger = Screens.follow(messages);
        assertTrue(ledger instanceof TransactionLogActivity);
        Await.until(() -> count(ledger) == 5);
        // Balance is received minus spent: 1500.00 − 219.50 = 1280.50.
        assertEquals("1280.50", text(ledger, R.id.balance));
        assertEquals("您共收到1500.00星禾币，已使用219.50星禾币", text(ledger, R.id.income));
        assertEquals("赠送红包", text(row(ledger, 0), R.id.title));
        // Spending shows with a minus sign and income with a plus sign.
        assertEquals("-130.50", text(row(ledger, 0), R.id.amount));
        assertEquals("+200.00", text(row(ledger, 1), R.id.amount));
        assertEquals("订单号：XH2024052400901", text(row(ledger, 2), R.id.msg));
        Screens.click(row(ledger, 2));
        // An order entry opens the order list through the app's own link scheme rather than a
        // named activity.
        assertEquals("telralor://page_order_list", shadowOf(ledger).getNextStartedActivity().getDataString());

        // Six taps on the circle start nothing, and follow returns null. The seventh tap opens
        // TestModeActivity, so the entrance needs exactly seven taps.
        for (int i = 0; i < 6; i++) {
            Screens.click(ledger.findViewById(R.id.circleBackground));
        }
        assertEquals(null, Screens.follow(ledger));
        Screens.click(ledger.findViewById(R.id.circleBackground));
        assertTrue(Screens.follow(ledger) instanceof TestModeActivity);
    }
}
