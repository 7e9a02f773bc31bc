/*
 * Checks the gift pack list fragment in a bare FragmentActivity, first with isAll false and then
 * with isAll true, against the rule's backend after signing in. show() builds a fresh host each
 * time, attaches the fragment synchronously, waits for the adapter to hold the expected number of
 * rows, then measures and lays out the RecyclerView so those rows exist as child views. column()
 * reads one TextView id from each laid-out child in order, so it is only meaningful after show().
 * A tap on a row is then traced to the started WebViewActivity and its url extra.
 */
package com.telralor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.activity.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My gift packs, hosted as the fragment's own code expects (its {@code isAll} argument) in a plain
 * activity, since no screen of the app hosts it. Employee 10001 on 星禾科技 holds three cash packs
 * and two reimbursement packs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGiftPackListFragmentTest {

    /**
     * JUnit makes a new rule instance for each test, and the test signs in on it before any
     * fragment is shown.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Both fields are replaced on every show call, so after the second call they point at the new
     * host and list, not the first ones.
     */
    private FragmentActivity host;
    private RecyclerView list;

    private void show(boolean isAll, int count) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyGiftPackListFragment fragment = new MyGiftPackListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isAll", isAll);
        fragment.setArguments(arguments);
        // commitNow runs the transaction at once, so getView below already returns the inflated
        // view instead of null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.getView().findViewById(R.id.listView);
        // The rows arrive after the fragment's load, so this waits until the adapter holds exactly
        // count items; a count the backend never yields keeps the wait from succeeding.
        Await.until(() -> list.getAdapter().getItemCount() == count);
        // RecyclerView only creates child views during layout: 480 px wide exactly, unbounded
        // height, then a 3000 px tall frame, so all five rows fit and getChildCount covers every
        // item.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, 3000);
    }

    private List<String> column(int id) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are visited, so this reflects what is on screen rather than the
        // adapter's data.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void isAllAddsTheReimbursementPacksAndAPackOpensItsPage() {
        backend.signIn(10001, "101", "星禾科技");
        show(false, 3);
        assertEquals(asList("端午节现金礼包", "生日现金红包", "周年纪念礼金"), column(R.id.title));

        // With isAll true the list grows from 3 to 5: the two reimbursement packs join the three
        // cash packs, in the order shown below.
        show(true, 5);
        assertEquals(asList("端午节现金礼包", "中秋节报销礼包", "生日报销礼包", "生日现金红包", "周年纪念礼金"), column(R.id.title));
        assertEquals(asList("已领取", "未领取", "未领取", "已领取", "已领取"), column(R.id.isAll));
        assertEquals("（报销额度300元）", column(R.id.content).get(1));

        // Index 1 is the first reimbursement pack; tapping it must start WebViewActivity with that
        // pack's page in the url extra.
        Screens.click(list.getChildAt(1));
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://welfare.telralor.example/gift-pack/16202", web.getStringExtra("url"));
    }
}
