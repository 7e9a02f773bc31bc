/*
 * Hosts ShoppingFragment and DiscoveryFragment, each in a plain AppCompatActivity, through host(),
 * which signs in, builds and sets up the activity, adds the fragment synchronously and idles.
 * next() returns the intent the activity started, falling back to the application's, so a start
 * made through either context is found. The shop test checks the feed item types, the
 * guess-you-like floor, the cart badge and the three toolbar buttons, then changes backend state
 * and pauses and resumes the host to see the feed, badge and greeting card dialog refresh. The
 * discovery test checks the loaded URL and how the web client routes three kinds of link.
 */
package com.telralor.android.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop square and the discovery page, which no tab hosts: each works in a plain screen as its
 * own code says.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSquareAndDiscoveryTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Kept so a test can pause and resume the host to trigger the fragment's refresh on a later
     * visit.
     */
    private ActivityController<AppCompatActivity> controller;

    private AppCompatActivity host(Fragment fragment) {
        // Sign-in happens before the activity is built, so the fragment's first loads already run
        // as employee 10001 on platform 101.
        backend.signIn(10001, "101", "星禾科技");
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Screens.idle();
        return controller.get();
    }

    /**
     * Each call consumes the started intent it returns, so consecutive clicks each see their own.
     */
    private static Intent next(AppCompatActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String goods(IndexItem item) {
        List<String> names = new ArrayList<>();
        for (Floor floor : item.getFloorList()) {
            names.add(floor.getName());
        }
        // The result looks like "[a, b]", so a name check against it is a substring match on that
        // text.
        return names.toString();
    }

    @Test
    public void theShopSquareShowsItsFloorsGuessYouLikeAndTheCart() {
        AppCompatActivity activity = host(new ShoppingFragment());
        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.listView)).getRecyclerView();
        @SuppressWarnings("unchecked")
        RecyclerArrayAdapter<IndexItem> adapter = (RecyclerArrayAdapter<IndexItem>) list.getAdapter();
        // The feed is filled after a load, so this waits for all five items before reading them.
        Await.until(() -> adapter.getCount() == 5);
        List<Long> types = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            types.add(adapter.getItem(i).getType());
        }
        // Item types in feed order; index 4 (88888) is the guess-you-like item read below.
        assertEquals(Arrays.asList(10000L, 40000L, 51000L, 50000L, 88888L), types);
        // guess you like: goods on the shelf, at most six; the badge counts the cart
        List<Floor> guess = adapter.getItem(4).getFloorList();
        assertEquals(6, guess.size());
        // the badge comes with the stats, a reply of its own
        backend.settle();
        TextView badge = activity.findViewById(R.id.shoppingCartCount);
        assertEquals("3", badge.getText().toString());

        // buttons and screens are paired by index, and each click must start the class with the
        // matching short name.
        int[] buttons = {R.id.search, R.id.category, R.id.shoppingCart};
        String[] screens = {".activity.SearchActivity", ".activity.GoodsCategoryActivity", ".activity.MyShoppingCartActivity"};
        for (int i = 0; i < buttons.length; i++) {
            Screens.click(activity.findViewById(buttons[i]));
            assertEquals(screens[i], next(activity).getComponent().getShortClassName());
        }

        // the first guess goes into the cart and a greeting card arrives: both show on the next visit
        JSONObject cart = new JSONObject();
        cart.put("uid", 10001);
        cart.put("companyPlatformId", 101);
        cart.put("goodsId", guess.get(0).getId());
        cart.put("num", 1);
        // The cart row uses the first guess's goods id, so after the refresh that goods must leave
        // the guess list and the badge must rise from 3 to 4.
        backend.backend().state().insert("carts", cart);
        Object cardId = backend.backend().state().insert("messages", JSONObject.parseObject("{\"uid\": 10001,"
                + " \"companyPlatformId\": 101, \"category\": \"greetingCard\", \"type\": 1, \"title\": \"夏至安康\","
                + " \"publishTime\": \"2024-06-21 08:00\"}")).get("id");
        // Pausing then resuming stands for leaving and returning, which is what the fragment
        // refreshes on.
        controller.pause().resume();
        String second = guess.get(1).getName();
        // The wait ends once the first guess now holds the former second, i.e. the carted goods
        // has dropped out.
        Await.until(() -> adapter.getCount() == 5 && adapter.getItem(4).getFloorList().get(0).getName().equals(second));
        assertFalse(goods(adapter.getItem(4)).contains(guess.get(0).getName()));
        // The greeting card prompt comes as a dialog after the refresh, so its arrival is awaited
        // before the badge and texts are read.
        Await.until(() -> Screens.dialog() != null);
        assertEquals("4", badge.getText().toString());
        assertTrue(Screens.texts(activity).contains("您有一张企业祝福贺卡,是否现在查收?"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        Intent card = next(activity);
        assertEquals(".activity.GreetingCardDetailActivity", card.getComponent().getShortClassName());
        // The message id returned by the insert travels to the detail screen as a string extra.
        assertEquals(String.valueOf(cardId), card.getStringExtra("id"));
    }

    @Test
    public void theDiscoveryPageLoadsThePlatformsPageAndRoutesItsLinks() {
        AppCompatActivity activity = host(new DiscoveryFragment());
        assertEquals("发现", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        WebView web = activity.findViewById(R.id.webView);
        // The page is requested with the signed-in platform id, 101.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/develop/get-app-develop-list?companyPlatformId=101"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Each row pairs a link with the expected short class name of an explicit intent, or the
        // action of an implicit one.
        String[][] links = {
                {"telralor://page_order_list", Intent.ACTION_VIEW}, {"tel:01065051234", Intent.ACTION_DIAL},
                {"http://www.app.example/mobile/develop.html", ".activity.WebViewActivity"},
        };
        for (String[] link : links) {
            // true means the web view does not load the link itself and the client starts an
            // intent instead.
            assertTrue(client.shouldOverrideUrlLoading(web, link[0]));
            Intent intent = next(activity);
            assertEquals(link[1], intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction());
        }
    }
}
