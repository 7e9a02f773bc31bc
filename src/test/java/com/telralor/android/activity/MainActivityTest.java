/*
 * Drives the main screen under Robolectric against the local backend that BackendRule provides.
 * main() signs in before it builds the activity, and the stored controller then lets a test replay
 * lifecycle steps such as pause/resume or newIntent. The helpers find tab fragments by tag, bind
 * home-list rows by scrolling until a holder exists, tap AdapterView items, and read the next
 * started intent from the activity or, failing that, from the application. Most tests edit the
 * backend's in-memory tables and then force a reload with pause/resume or a pull-to-refresh, so
 * the screen fetches the changed rows before the assertions.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.adapter.HomeViewTypeAdapter;
import com.telralor.android.app.LocalBroadcasts;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.model.JPushNotificationExtra;
import com.telralor.android.model.SuggestionType;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.view.PlatformADView;
import com.telralor.backend.Call;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen as the signed-in employee 10001 on 星禾科技 (101) uses it: its three tabs (the
 * server's home floors, the message rows, the mine centre), the toolbar and drawer with their
 * badges and menus, the platform pop-up, deep links, double-back, and the account centre.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Supplies the backend whose state tables the tests read and edit; its signIn must run before
     * the activity is built so the screen starts with a stored session.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Set by main(), or directly by the cached-floors test, and kept so later steps can drive
     * pause/resume and newIntent on the same activity.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Order matters here: building before signIn would start the screen without a session. setup()
     * runs create, start, postCreate, resume and visible, and Screens.idle() then lets queued
     * main-thread work run before the activity is returned.
     */
    private MainActivity main() {
        backend.signIn(10001, "101", "星禾科技");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        return controller.get();
    }

    /**
     * Returns null both when no fragment carries the tag ("HOME", "MESSAGE", "MINE") and when it
     * has no view yet, so callers that chain findViewById assume the tab has already been created.
     */
    private static View tab(MainActivity main, String name) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(name);
        return fragment == null ? null : fragment.getView();
    }

    /**
     * Throws if the home tab has no view or its list has another adapter type; tests call it only
     * after main() has shown the home tab.
     */
    private static HomeViewTypeAdapter homeAdapter(MainActivity main) {
        return (HomeViewTypeAdapter) ((RecyclerView) tab(main, "HOME").findViewById(R.id.listView)).getAdapter();
    }

    /**
     * Collects each item's type in adapter order, so the whole floor sequence can be checked with
     * one list equality.
     */
    private static List<Long> types(HomeViewTypeAdapter adapter) {
        List<Long> types = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            types.add(adapter.getItem(i).getType());
        }
        return types;
    }

    /** The row of the home list showing the floor at the position. */
    private static View floor(MainActivity main, int position) {
        // Scrolling alone does not bind the row, so the wait polls until a holder exists at the
        // position; the second lookup then returns that bound holder.
        RecyclerView list = tab(main, "HOME").findViewById(R.id.listView);
        list.scrollToPosition(position);
        Await.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Passes the position as the id and null as the view, so any listener that reads only the
     * position still sees the right item; the idle step lets the start it causes run.
     */
    private static void pickItem(View row, int listId, int position) {
        AdapterView<?> list = row.findViewById(listId);
        list.performItemClick(null, position, position);
        Screens.idle();
    }

    /**
     * Throws ClassCastException if the view under the id is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next activity a screen (or the app, for NEW_TASK starts) started. */
    private static Intent next(Activity activity) {
        // Each call takes the intent off the queue it came from, so calling it twice returns the
        // start after that one. Starts made through the application context are recorded on the
        // application's shadow, not the activity's, which is why there is a fallback.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Gives the short class name (for example ".activity.SettingsActivity") when the intent names
     * a component, and otherwise the data string of an implicit link. It fails with a
     * NullPointerException if nothing was started.
     */
    private static String nextScreen(Activity activity) {
        Intent intent = next(activity);
        return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
    }

    /** Pulls the home list down from its top and lets go, once the last pull's header has slid away. */
    private static void refreshHome(MainActivity main) {
        // A previous pull leaves the list shifted down while its header slides back. Stepping the
        // main looper 100 ms at a time until translationY is 0 keeps the new drag from starting
        // mid-animation.
        RecyclerView list = tab(main, "HOME").findViewById(R.id.listView);
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getTranslationY() == 0;
        });
        // The refresh layout only takes a downward drag when its child cannot scroll further up,
        // so the list is scrolled to the top and checked first.
        list.scrollToPosition(0);
        Await.until(() -> !list.canScrollVertically(-1));
        pull(tab(main, "HOME").findViewById(R.id.swipeRefreshLayout));
        // Lets the request that the pull started finish and its reply reach the list.
        Screens.idle();
    }

    /** Drags a refresh layout down well past its header and lets go. */
    static void pull(View layout) {
        // All events share down time t, so the layout treats them as one gesture. DOWN at y 10,
        // then MOVE at 200, 600 and 900, 20 ms apart at x 100, with UP at 900 at t+100: a drag of
        // 890 px.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 200, 600, 900};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    /**
     * Returns the live row from the backend's table, so a put on it changes what the next request
     * answers, as the tests expect.
     */
    private JSONObject record(String table, Object id) {
        return backend.backend().state().find(table, "id", id);
    }

    @Test
    public void theShellShowsTabsBadgesPopUpAndRoutesTheDrawer() {
        MainActivity main = main();
        // the platform pop-up is the first room of page 19910; its image opens the room's link
        Await.until(() -> Screens.dialog() instanceof PlatformADView);
        Screens.click(Screens.dialog().findViewById(R.id.coverUrl));
        assertEquals("telralor://page_goods_list?supplierPlatformId=201", nextScreen(main));
        assertNull(Screens.dialog());

        // three tabs side by side under the pages
        TabWidget tabs = main.getTabHostHelper().getTabHost().getTabWidget();
        assertEquals(3, tabs.getTabCount());
        // Each tab's right edge must not pass the next one's left edge, so the three tabs sit side
        // by side without overlap.
        assertTrue(tabs.getChildTabViewAt(0).getRight() <= tabs.getChildTabViewAt(1).getLeft());
        assertTrue(tabs.getChildTabViewAt(1).getRight() <= tabs.getChildTabViewAt(2).getLeft());
        assertEquals("消息", text(tabs.getChildTabViewAt(1), R.id.tab_text));

        // the stats drive the toolbar's unread count and the drawer's badges, on each return
        TextView count = main.findViewById(R.id.messageCount);
        // Waits for the stats reply: two unread messages give the badge "2", and an inactive
        // platform shows the new-platform badge.
        Await.until(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.newPlatformBadge).getVisibility());
        // Marks every message row read and activates platform 502 on the server; only the
        // pause/resume below makes the screen fetch the stats again.
        for (JSONObject message : backend.backend().state().table("messages")) {
            message.put("isRead", true);
        }
        backend.backend().state().find("employeePlatforms", "id", 502).put("isActive", 1);
        controller.pause().resume();
        // The toolbar count is hidden with INVISIBLE, while the drawer's unread count and platform
        // badge use GONE; the assertions keep those two states apart.
        Await.until(() -> count.getVisibility() == View.INVISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.unReadMessageCount).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.newPlatformBadge).getVisibility());
        assertEquals("王晓明", text(main.findViewById(R.id.navigation_drawer), R.id.userName));

        // each drawer entry leads where the main screen sends it; the last one leaves for the platforms
        Object[][] menus = {
                {R.id.menu_settings, ".activity.SettingsActivity"}, {R.id.userLogo, ".activity.UserAccountCenterActivity"},
                {R.id.menu_account_manager, ".activity.AccountManagerActivity"}, {R.id.menu_mine_orders, ".activity.MyAllOrdersActivity"},
                {R.id.menu_activate, ".activity.ActivatePlatformActivity"}, {R.id.menu_message_center, ".activity.MessageCenterActivity"},
                {R.id.menu_help_center, ".activity.WebViewActivity"}, {R.id.menu_gotoLoginIndex, ".activity.ChoosePlatformActivity"},
        };
        // Each click consumes exactly one started intent in order. The last entry also finishes
        // the main screen and removes the stored platform id, which the two checks after the loop
        // confirm.
        for (Object[] menu : menus) {
            Screens.click(main.findViewById((Integer) menu[0]));
            assertEquals(menu[1], nextScreen(main));
        }
        assertTrue(main.isFinishing());
        assertNull(PreferenceUtil.getUserPref(main, "user_company_platform_id", null));
    }

    @Test
    public void deepLinksSwitchTabsAndBackTwiceExits() {
        MainActivity main = main();
        // The link arrives through newIntent between pause and resume, as for an activity that is
        // already running, and the idle lets the tab switch run.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("telralor://page_main?tab=tab_message_center"))).resume();
        Screens.idle();
        assertEquals("MESSAGE", main.getTabHostHelper().getTabHost().getCurrentTabTag());
        // The push extra is wrapped with Parceler under the key the screen reads; its action
        // string alone selects the tab, here MINE.
        JPushNotificationExtra push = new JPushNotificationExtra();
        push.setAction("telralor://page_main?tab=3");
        controller.newIntent(new Intent().putExtra("jPushNotificationExtra", Parcels.wrap(push)));
        assertEquals("MINE", main.getTabHostHelper().getTabHost().getCurrentTabTag());
        // A plain web address in the push action is not a tab link, so it opens the web view
        // screen instead.
        push.setAction("http://www.app.example/mobile/news.html");
        controller.newIntent(new Intent().putExtra("jPushNotificationExtra", Parcels.wrap(push)));
        assertEquals(".activity.WebViewActivity", nextScreen(main));

        // back with the drawer open only closes it; then once warns, twice leaves
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening and closing without animation makes the drawer state take effect at once, before
        // the key press.
        drawer.openDrawer(Gravity.START, false);
        // Clearing the toasts makes the zero count below reflect only this press, which the open
        // drawer must swallow.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, ShadowToast.shownToastCount());
        drawer.closeDrawer(Gravity.START, false);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back press with the drawer closed only warns; the second one, right after it,
        // finishes the activity.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLinkThatStartsTheMainScreenOpensItsTabUnderItsTitle() {
        backend.signIn(10001, "101", "星禾科技");
        // The link here starts the activity itself rather than reaching it through newIntent, so
        // the tab has to be chosen while it is created; the toolbar title must follow the tab too.
        MainActivity main = Screens.open(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("telralor://page_main?tab=tab_message_center"), RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("MESSAGE", main.getTabHostHelper().getTabHost().getCurrentTabTag());
        assertEquals("消息", main.getToolbarTitle().getText().toString());
    }

    @Test
    public void theHomeTabShowsTheFloorsByTypeAndRefreshes() {
        MainActivity main = main();
        HomeViewTypeAdapter adapter = homeAdapter(main);
        // Waits for the server's floors to replace any earlier content: seven floors, in the
        // server's type order.
        Await.until(() -> adapter.getCount() == 7);
        assertEquals(Arrays.asList(10000L, 30000L, 100000L, 120000L, 70000L, 90000L, 810000L), types(adapter));

        View categories = floor(main, 1);
        pickItem(categories, R.id.classGridView, 0);
        // The category name in the link is percent-encoded UTF-8.
        assertEquals("telralor://page_goods_list?goodsName=%E5%A4%A7%E7%B1%B3", nextScreen(main));
        View news = floor(main, 2);
        assertEquals("星禾科技荣获年度最佳雇主称号", text(news, R.id.title));
        // The unread news item shows its unread mark; after the pull below it must be GONE.
        assertEquals(View.VISIBLE, news.findViewById(R.id.isRead).getVisibility());
        Screens.click(news.findViewById(R.id.more));
        // Follows the started intent into a real activity, so the news list loads from the same
        // backend.
        Activity newsList = Screens.follow(main);
        assertTrue(newsList instanceof CompanyNewListActivity);
        Await.until(() -> Screens.texts(newsList).contains("星禾科技荣获年度最佳雇主称号"));
        RecyclerView goods = floor(main, 3).findViewById(R.id.listView);
        assertEquals(3, goods.getAdapter().getItemCount());
        Screens.click(floor(main, 5).findViewById(R.id.titleContainer));
        assertEquals(".activity.WebViewActivity", nextScreen(main));
        Screens.click(floor(main, 6).findViewById(R.id.addWishGoods));
        assertEquals(".activity.AddWishGoodsActivity", nextScreen(main));

        // what changed on the server shows after a pull: the news was read, a goods item left the shelf
        record("messages", 702).put("isRead", true);
        record("goods", 3002).put("isShelve", 0);
        refreshHome(main);
        Await.until(() -> ((RecyclerView) floor(main, 3).findViewById(R.id.listView)).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, floor(main, 2).findViewById(R.id.isRead).getVisibility());

        // a link this version cannot open
        ((JSONObject) record("floors", 9002).getJSONArray("floorList").get(0)).put("targetUrl", "telralor://page_lucky_draw");
        refreshHome(main);
        // Waits until the refreshed adapter carries the new link before tapping it, so the tap
        // uses the new data.
        Await.until(() -> "telralor://page_lucky_draw".equals(adapter.getItem(1).getFloorList().get(0).getTargetUrl()));
        // Makes starting an activity that resolves nowhere throw, so the tap reaches the screen's
        // handling of a failed start and shows its message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pickItem(floor(main, 1), R.id.classGridView, 0);
        assertTrue(Screens.texts(main).contains("功能异常，请更新到最新版使用"));
    }

    @Test
    public void theCachedFloorsShowBeforeTheReplyAndA40000LogsOut() {
        backend.signIn(10001, "101", "星禾科技");
        // Seeds the stored home cache with one floor before the activity is built.
        PreferenceUtil.setUserPref(RuntimeEnvironment.getApplication(), "cache_home_index",
                "[{\"type\":70000,\"floorList\":[{\"title\":\"上次的专题\"}]}]");
        // Stops after create and start, so the cached floor is showing but the network reply has
        // not been applied yet.
        controller = Robolectric.buildActivity(MainActivity.class).create().start();
        MainActivity main = controller.get();
        HomeViewTypeAdapter adapter = homeAdapter(main);
        // Exactly the one cached floor shows before any reply.
        assertEquals(1, adapter.getCount());
        assertEquals("上次的专题", adapter.getItem(0).getFloorList().get(0).getTitle());
        // Running the remaining lifecycle steps lets the server reply replace the cache: seven
        // floors, and the stored cache now holds the reply's category text.
        controller.postCreate(null).resume().visible();
        Await.until(() -> adapter.getCount() == 7);
        assertTrue(PreferenceUtil.getUserPref(main, "cache_home_index", "").contains("粮油生鲜"));

        // the session ends elsewhere: the next call (a pull on the home tab) answers 40000
        backend.backend().state().logout(PreferenceUtil.getUserPref(main, "user_token", null));
        refreshHome(main);
        Await.until(() -> Screens.texts(main).contains("您的账号在其他设备登录，如非本人操作，请尽快修改登录密码。"));
        // The positive button of the logout dialog must open the login screen, and the stored
        // token must be gone by then.
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        assertEquals(".activity.LoginActivity", nextScreen(main));
        assertNull(PreferenceUtil.getUserPref(main, "user_token", null));
    }

    @Test
    public void theMessageTabShowsTheFourRowsAndOpensTheirLists() {
        MainActivity main = main();
        // Tab index 1 is the message tab; its fragment can be found by the "MESSAGE" tag only
        // after this click.
        Screens.click(main.getTabHostHelper().getTabHost().getTabWidget().getChildTabViewAt(1));
        View page = tab(main, "MESSAGE");
        View company = page.findViewById(R.id.message_company);
        Await.until(() -> text(company, R.id.message).equals("关于2024年端午节放假安排的通知"));
        assertEquals("1", text(company, R.id.count));
        assertEquals("积分到账提醒", text(page.findViewById(R.id.message_system), R.id.message));

        // Row ids and expected screens are parallel arrays; each click's intent is checked against
        // the entry at the same index.
        int[] rows = {R.id.message_company, R.id.message_system, R.id.message_card, R.id.message_suggestion};
        String[] screens = {".activity.CompanyMessageListActivity", ".activity.SystemMessageListActivity",
                ".activity.GreetingCardListActivity", ".activity.SuggestionDetailActivity"};
        // Keeps the last intent, from the suggestion row, so its suggestion-type extra can be
        // checked after the loop.
        Intent opened = null;
        for (int i = 0; i < rows.length; i++) {
            Screens.click(page.findViewById(rows[i]));
            opened = next(main);
            assertEquals(screens[i], opened.getComponent().getShortClassName());
        }
        assertEquals(SuggestionType.COMPANY, Parcels.unwrap(opened.getParcelableExtra("suggestionType")));

        // a card and a reply to a suggestion arrive: their rows show them with their badges on the next visit
        backend.backend().state().insert("messages", JSONObject.parseObject("{\"uid\": 10001, \"companyPlatformId\": 101,"
                + " \"category\": \"greetingCard\", \"type\": 1, \"title\": \"夏至安康\", \"publishTime\": \"2024-06-21 08:00\"}"));
        backend.backend().state().insert("suggestions", JSONObject.parseObject("{\"uid\": 10001, \"companyPlatformId\": 101,"
                + " \"type\": \"company\", \"code\": 3, \"content\": \"行政部已规划共享单车停放点。\", \"time\": \"2024-06-22 09:30\"}"));
        controller.pause().resume();
        View card = page.findViewById(R.id.message_card);
        View suggestion = page.findViewById(R.id.message_suggestion);
        // Each new row must show its text and a badge count of 1.
        Await.until(() -> text(card, R.id.message).equals("夏至安康"));
        assertEquals("1", text(card, R.id.count));
        assertEquals("行政部已规划共享单车停放点。", text(suggestion, R.id.message));
        assertEquals("1", text(suggestion, R.id.count));
    }

    @Test
    public void theMineTabShowsTheCentreAndRoutesItsItems() {
        MainActivity main = main();
        // Tab index 2 is the mine tab, found afterwards by the "MINE" tag.
        Screens.click(main.getTabHostHelper().getTabHost().getTabWidget().getChildTabViewAt(2));
        View page = tab(main, "MINE");
        Await.until(() -> text(page, R.id.userName).equals("王晓明"));
        assertEquals("星禾科技", text(page, R.id.companyName));
        // Passing the collected texts as the message shows the whole list if any expected value is
        // missing.
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1280.50", "星禾币", "50.00", "福小豆",
                "待收货", "商家已发货，请注意查收", "节日福利", "我的星禾币", "常见问题", "帮助中心")));

        // The third stats item opens the order list link and marks the start as coming from the
        // index with the boolean extra.
        pickItem(page, R.id.statsGridView, 2);
        Intent orders = next(main);
        assertEquals("telralor://page_order_list", orders.getDataString());
        assertTrue(orders.getBooleanExtra("fromIndex", false));
        pickItem(page, R.id.menuList2, 0);
        assertEquals(".activity.WebViewActivity", nextScreen(main));
        pickItem(page, R.id.menuList, 0);
        assertEquals("telralor://page_my_welfare?sceneId=16002", nextScreen(main));
        // Tapping the user block opens the platform page of platform 101 as a web link.
        Screens.click(page.findViewById(R.id.user_info_container));
        assertEquals("http://www.app.example/mobile/platform.html?id=101", nextScreen(main));
        Screens.click(page.findViewById(R.id.menu_settings));
        assertEquals(".activity.SettingsActivity", nextScreen(main));

        // spending credits elsewhere shows on the next visit
        backend.backend().state().find("employeePlatforms", "id", 501).put("credit", 100000);
        controller.pause().resume();
        Await.until(() -> Screens.texts(main).contains("1000.00"));
    }

    /** Taps the entry of a list and returns the screen its link opens, once it shows the title. */
    private static Activity open(Activity from, View page, int listId, int position, Class<?> type, String title) {
        // The toolbar title may be set after the screen starts, so it is awaited. The cast fails
        // for screens that do not extend BaseActivity.
        pickItem(page, listId, position);
        Activity screen = Screens.follow(from);
        assertEquals(type, screen.getClass());
        Await.until(() -> title.equals(((BaseActivity) screen).getToolbarTitle().getText().toString()));
        return screen;
    }

    @Test
    public void theServersLinksInTheMineTabAndTheAccountCentreOpenTheirScreens() {
        MainActivity main = main();
        Screens.click(main.getTabHostHelper().getTabHost().getTabWidget().getChildTabViewAt(2));
        View page = tab(main, "MINE");
        Await.until(() -> text(page, R.id.userName).equals("王晓明"));
        // Each entry gives the list id, item position, expected screen class and toolbar title.
        // menuList position 5 is checked in the loop below because it also shows a toast.
        Object[][] entries = {
                {R.id.statsGridView, 1, BuyTelraLorActivity.class, "购买福小豆"},
                {R.id.menuList, 0, MyWelfareActivity.class, "节日福利"},
                {R.id.menuList, 1, MyWelfareListActivity.class, "我的福利"},
                {R.id.menuList, 2, HolidayWelfareDetailActivity.class, "节日福利"},
                {R.id.menuList, 3, MySocialInsuranceActivity.class, "我的社保"},
                {R.id.menuList, 4, MyTeamActivity.class, "我的团队"},
                {R.id.menuList, 6, TelraLorCradRechargeActivity.class, "豆卡充值"},
                {R.id.menuList2, 2, CompanyNewListActivity.class, "企业新闻"},
                {R.id.menuList2, 3, HotRecommendedListActivity.class, "精彩活动"},
                {R.id.menuList2, 4, SuggestionActivity.class, "意见反馈"},
                {R.id.menuList2, 5, GoodsCategoryActivity.class, "商品分类"},
                {R.id.menuList2, 6, PersonalInformationActivity.class, "个人信息"},
                {R.id.menuList2, 7, ModifyPayPasswordMenuActivity.class, "支付密码"},
        };
        // Every open consumes the intent its tap started, so the entries are checked one after
        // another from the same page.
        for (Object[] entry : entries) {
            open(main, page, (int) entry[0], (int) entry[1], (Class<?>) entry[2], (String) entry[3]);
        }
        // both credit entries open the ledger of the platform shown
        for (int[] entry : new int[][]{{R.id.statsGridView, 0}, {R.id.menuList, 5}}) {
            open(main, page, entry[0], entry[1], TransactionLogActivity.class, "交易记录");
            assertEquals("您已进入星禾科技", ShadowToast.getTextOfLatestToast());
        }

        Screens.click(main.findViewById(R.id.userLogo));
        Activity centre = Screens.follow(main);
        // The content root is searched because the centre's lists sit under it.
        View wallet = centre.findViewById(android.R.id.content);
        // Waits for the centre's assets reply before tapping its list entries.
        Await.until(() -> Screens.texts(centre).contains("1280.50星禾币"));
        open(centre, wallet, R.id.userCashsList, 0, BuyTelraLorActivity.class, "购买福小豆");
        open(centre, wallet, R.id.platformList, 0, TransactionLogActivity.class, "交易记录");
        assertEquals("您已进入星禾科技", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAccountCentreFromTheDrawerShowsTheWalletAndANewAvatar() throws Exception {
        MainActivity main = main();
        // The drawer's avatar opens the account centre, which Screens.follow builds from the
        // started intent.
        Screens.click(main.findViewById(R.id.userLogo));
        Activity centre = Screens.follow(main);
        assertTrue(centre instanceof UserAccountCenterActivity);
        Await.until(() -> text(centre.findViewById(android.R.id.content), R.id.userName).equals("王晓明"));
        // Two unread messages give the centre's badge "2", the same count as the main toolbar.
        assertEquals("2", text(centre.findViewById(android.R.id.content), R.id.unreadMsgCount));
        List<String> texts = Screens.texts(centre);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的订单", "待支付", "待收货", "售后",
                "商家已发货，请注意查收", "福小豆", "50.00", "我的资产", "1个企业平台", "星禾科技", "1280.50星禾币")));
        // Order status item 1 opens the order list link.
        pickItem(centre.findViewById(android.R.id.content), R.id.orderStatusGridView, 1);
        assertEquals("telralor://page_order_list", nextScreen(centre));
        Screens.click(centre.findViewById(R.id.messageCenterContainer));
        assertEquals(".activity.MessageCenterActivity", nextScreen(centre));
        Screens.click(centre.findViewById(R.id.user_info_container));
        assertEquals(".activity.AccountManagerActivity", nextScreen(centre));

        // another screen changed the avatar: the centre loads the new one
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String name = backend.backend().state().keep(new Call.Upload("avatar.png", "image/png", png.toByteArray()));
        // Sends the avatar-changed local broadcast with the stored file's address on the backend's
        // port, as another screen would.
        LocalBroadcastManager.getInstance(centre).sendBroadcast(new Intent(LocalBroadcasts.ACTION_USER_AVATAR_CHANGED.getAction())
                .putExtra("value", "http://127.0.0.1:" + backend.backend().port() + "/files/" + name));
        ImageView avatar = centre.findViewById(R.id.avatar);
        // The avatar counts as loaded once its drawable is a RoundedBitmapDrawable.
        Await.until(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable);
    }
}
