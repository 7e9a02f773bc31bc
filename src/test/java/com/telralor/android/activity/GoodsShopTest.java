/*
 * Tests the shop as employee 10001 on platform 101: search with hot words and history, categories
 * and their rooms, the goods list's paging, sorting and filters, a goods item's detail with cart,
 * delivery region and voucher shops, and the wishes. Screens are opened directly, by link intents,
 * or by following what a previous screen started; the helpers read lists from adapter data or from
 * laid-out rows, and Await polls until the backend's answers have arrived. Cart, wish and address
 * effects are checked in the backend's tables. The search history lives in the
 * SearchHistoryManager singleton, which the history test fills itself.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.biz.SearchHistoryManager;
import com.telralor.android.model.SearchHistory;
import com.telralor.android.view.AddressBottomDialog;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop against the backend stand-in, as employee 10001 on platform 101 (credit balance
 * 1280.50, default address in 北京, 3 goods in the cart): categories, search, the goods list, a
 * goods item's detail and the wishes.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsShopTest {

    /**
     * Holds the backend serving goods, carts, addresses and wishes.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        // Employee 10001 on platform 101, with a credit balance of 1280.50 and three goods in the
        // cart.
        backend.signIn(10001, "101", "星禾科技");
    }

    // ---- helpers ----

    private static GoodsListActivity openLink(String link) {
        // A view intent with the telralor link; the list reads its filter and sort parameters from
        // the query.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Screens.open(GoodsListActivity.class, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the hot-word names in the order the flow layout shows them.
     */
    private static List<String> tags(SearchActivity search) {
        TagFlowLayout tags = search.findViewById(R.id.hotCategoryTagFlowLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            names.add(((TextView) tags.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the stored history texts in the singleton's own order, most recent first.
     */
    private static List<String> history() {
        List<String> texts = new ArrayList<>();
        for (SearchHistory history : SearchHistoryManager.getInstance().getSearchHistory()) {
            texts.add(history.getSearchText());
        }
        return texts;
    }

    /** Types the text into the search screen and searches; the screen opens the goods list. */
    private static GoodsListActivity search(SearchActivity search, String text) {
        // Six hot words mark that the screen's first load is done before the search text is typed.
        Await.until(() -> tags(search).size() == 6);
        ((TextView) search.findViewById(R.id.searchText)).setText(text);
        Screens.click(search.findViewById(R.id.menuSearch));
        // Searching finishes the search screen and opens the goods list, which Screens.follow
        // returns.
        assertTrue(search.isFinishing());
        return (GoodsListActivity) Screens.follow(search);
    }

    /**
     * The goods list wraps its RecyclerView in an EasyRecyclerView.
     */
    private static RecyclerView recycler(Activity list) {
        return ((EasyRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /**
     * Reads the adapter's data, not views, so it counts every loaded item whether or not it has
     * been laid out.
     */
    private static List<String> names(Activity list) {
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) recycler(list).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((com.telralor.android.model.Goods) adapter.getItem(i)).getName());
        }
        return names;
    }

    /** Lays the list out tall enough to bind every row (and the footer that asks for the next page). */
    private static RecyclerView layOut(RecyclerView view) {
        // 20000 pixels is tall enough for every loaded row and the footer; binding the footer is
        // what asks for the next page.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 20000);
        return view;
    }

    private static void awaitNames(Activity list, String... expected) {
        // Passes only on the exact names in the exact order, so sorting is checked along with
        // content.
        Await.until(() -> names(list).equals(asList(expected)));
    }

    private static PopupWindow popup() {
        // The goods list's filter panel and the detail's menu are popup windows, read here as the
        // latest one shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tapOption(ExpandableListView list, int group, int child) {
        // Gets the child's view straight from the adapter and clicks it, so the list does not need
        // to be laid out.
        list.getExpandableListAdapter().getChildView(group, child, false, null, list).performClick();
    }

    /** Picks the named row of the region picker once its level has loaded. */
    private static void pickRegion(String name) {
        // Takes the first ListView found in the latest dialog's view tree, waits until the named
        // region is loaded into it, then clicks that position.
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        Await.until(() -> index(list, name) >= 0);
        list.performItemClick(null, index(list, name), 0);
    }

    /**
     * Compares each adapter item to the name with equals and returns -1 when absent.
     */
    private static int index(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search in view order: the view itself, then each child's subtree; null when
     * nothing matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until the row is loaded, lays the list out so its view exists, taps it, and waits for
     * the detail to show a name.
     */
    private static GoodsDetailsActivity openDetail(Activity list, int row) {
        Await.until(() -> names(list).size() > row);
        layOut(recycler(list)).getChildAt(row).performClick();
        GoodsDetailsActivity detail = (GoodsDetailsActivity) Screens.follow(list);
        Await.until(() -> text(detail, R.id.name).length() > 0);
        return detail;
    }

    /**
     * Compares goodsId as strings so a number or a string stored in the row both match; 0 when the
     * cart has no row for it.
     */
    private int cartNum(Object goodsId) {
        List<JSONObject> carts = backend.backend().state().where("carts",
                r -> r.getIntValue("uid") == 10001 && String.valueOf(r.get("goodsId")).equals(String.valueOf(goodsId)));
        return carts.isEmpty() ? 0 : carts.get(0).getIntValue("num");
    }

    // ---- search ----

    @Test
    public void searchShowsHotWordsKeepsTheHistoryAndOpensTheGoodsListByName() {
        GoodsCategoryActivity category = Screens.open(GoodsCategoryActivity.class);
        Screens.click(category.findViewById(R.id.search));
        SearchActivity search = (SearchActivity) Screens.follow(category);
        // The hot words load from the backend; six are shown at once.
        Await.until(() -> tags(search).size() == 6);
        assertEquals(asList("咖啡", "耳机", "保温杯", "大米", "四件套", "音箱"), tags(search));
        // Tapping huanyihuan replaces the hot words with the next batch, whose first word is 龙井.
        Screens.click(search.findViewById(R.id.huanyihuan));
        Await.until(() -> tags(search).get(0).equals("龙井"));

        GoodsListActivity list = search(search, "耳机");
        awaitNames(list, "头戴式蓝牙耳机", "入耳式运动耳机", "蓝牙降噪耳机");
        // The list keeps the search text in its own search field.
        assertEquals("耳机", text(list, R.id.searchText));

        // Tapping the list's search field opens the search screen again, so a second search is
        // added to the history.
        Screens.click(list.findViewById(R.id.searchText));
        search((SearchActivity) Screens.follow(list), "咖啡");
        SearchActivity again = Screens.open(SearchActivity.class);
        RecyclerView rows = again.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getItemCount());
        // History is newest first: 咖啡 was searched after 耳机.
        assertEquals("newest first", asList("咖啡", "耳机"), history());
        Screens.click(again.findViewById(R.id.clearSearchHistory));
        // Clearing empties both the shown rows and the stored history.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertTrue(history().isEmpty());

        // A text with & arrives unchanged in the goods list.
        assertEquals("杯&壶", text(search(again, "杯&壶"), R.id.searchText));
    }

    /** Rows that moved up after a delete act on their own entry, not on the place they were drawn at. */
    @Test
    public void historyRowsBelowADeletedOneStillDeleteAndSearchThemselves() {
        // Added oldest first, so the list shows 咖啡, 耳机, 大米.
        for (String text : asList("大米", "耳机", "咖啡")) {
            SearchHistoryManager.getInstance().addSearchHistory(new SearchHistory(text));
        }
        SearchActivity search = Screens.open(SearchActivity.class);
        RecyclerView rows = layOut(search.findViewById(R.id.listView));
        // Deleting row 0 removes 咖啡 and leaves 耳机, 大米.
        Screens.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete)); // 咖啡
        // The list is laid out again so holders match the new positions; row 1 is now 大米, not the
        // row originally drawn there.
        Screens.click(layOut(rows).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete)); // 大米
        // Only 耳机 is left, and tapping it must search for 耳机 itself.
        Screens.click(layOut(rows).findViewHolderForAdapterPosition(0).itemView);
        assertEquals("耳机", text((GoodsListActivity) Screens.follow(search), R.id.searchText));
    }

    // ---- categories ----

    @Test
    public void categoriesShowSubCategoriesAndRoomsThatOpenTheirGoods() {
        GoodsCategoryActivity category = Screens.open(GoodsCategoryActivity.class);
        ViewGroup left = category.findViewById(R.id.classAContainer);
        // Three top-level categories, and the right side shows the groups of the first one.
        Await.until(() -> left.getChildCount() == 3);
        assertEquals("数码家电", ((TextView) left.getChildAt(1).findViewById(R.id.className)).getText().toString());
        ExpandableListView right = category.findViewById(R.id.listView);
        ExpandableListAdapter groups = right.getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount());
        assertEquals("咖啡茶饮", ((TextView) groups.getGroupView(1, true, null, right).findViewById(R.id.name)).getText().toString());
        // Groups start expanded, so children can be tapped without expanding first.
        assertTrue(right.isGroupExpanded(1));

        // A child of group 1 opens the goods list of that sub-category.
        groups.getChildView(1, 0, false, null, right).performClick();
        GoodsListActivity coffee = (GoodsListActivity) Screens.follow(category);
        awaitNames(coffee, "挂耳咖啡 10包装", "禾田咖啡 大杯拿铁兑换券", "全自动意式咖啡机");

        // the rooms of 食品饮料: a goods list of 咖啡茶饮 and a goods detail
        ViewGroup pager = (ViewGroup) ((ViewGroup) category.findViewById(R.id.banner)).getChildAt(0);
        Await.until(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        GoodsListActivity room = (GoodsListActivity) Screens.follow(category);
        awaitNames(room, "挂耳咖啡 10包装", "禾田咖啡 大杯拿铁兑换券", "全自动意式咖啡机", "西湖龙井 250g");

        // Choosing the second top-level category reloads the right side with its own groups.
        Screens.click(left.getChildAt(1));
        Await.until(() -> "影音娱乐".equals(((com.telralor.android.model.GoodsCategory) ((ExpandableListView)
                category.findViewById(R.id.listView)).getExpandableListAdapter().getGroup(0)).getName()));
    }

    // ---- goods list ----

    @Test
    public void goodsListPagesSortsByNewestSalesAndPriceAndFilters() throws InterruptedException {
        // An empty search lists all goods, first page of ten.
        GoodsListActivity list = search(Screens.open(SearchActivity.class), "");
        Await.until(() -> names(list).size() == 10);
        assertEquals(asList("挂耳咖啡 10包装", "头戴式蓝牙耳机", "禾田咖啡 大杯拿铁兑换券"), names(list).subList(0, 3));
        Await.until(() -> "3".equals(text(list, R.id.shoppingCartCount)));
        // Laying out binds the footer, which loads the second page to a total of 18.
        layOut(recycler(list));
        Await.until(() -> names(list).size() == 18);

        // The order menu offers 最新上架, and its label replaces the menu's text once chosen.
        Screens.click(list.findViewById(R.id.orderContainer));
        Screens.click(list.findViewById(R.id.createTime));
        Await.until(() -> names(list).get(0).equals("禾田咖啡 大杯拿铁兑换券"));
        assertEquals(asList("禾田咖啡 大杯拿铁兑换券", "全自动意式咖啡机", "真空保温杯 350ml"), names(list).subList(0, 3));
        assertEquals("最新上架", text(list, R.id.order));

        // Sorting by sales is a single tap, with no menu.
        Screens.click(list.findViewById(R.id.salesContainer));
        Await.until(() -> names(list).get(0).equals("挂耳咖啡 10包装"));
        assertEquals(asList("挂耳咖啡 10包装", "禾田咖啡 大杯拿铁兑换券", "真空保温杯 350ml"), names(list).subList(0, 3));

        // The price panel takes a range of 100 to 300 and a direction; seven goods fall in the
        // range.
        Screens.click(list.findViewById(R.id.priceContainer));
        ((TextView) list.findViewById(R.id.priceMini)).setText("100");
        ((TextView) list.findViewById(R.id.priceHigh)).setText("300");
        Screens.click(list.findViewById(R.id.fromLowToHigh));
        Screens.click(list.findViewById(R.id.submit));
        awaitNames(list, "东北长粒香大米 10kg", "入耳式运动耳机", "陶瓷碗盘套装 16件", "便携蓝牙音箱", "声波电动牙刷", "西湖龙井 250g", "蓝牙降噪耳机");
        Screens.click(list.findViewById(R.id.priceContainer));
        Screens.click(list.findViewById(R.id.fromHighToLow));
        Screens.click(list.findViewById(R.id.submit));
        awaitNames(list, "蓝牙降噪耳机", "西湖龙井 250g", "声波电动牙刷", "便携蓝牙音箱", "陶瓷碗盘套装 16件", "入耳式运动耳机", "东北长粒香大米 10kg");

        // the filter panel: brand 青禾 (the third brand), then the category 咖啡茶饮
        Screens.click(list.findViewById(R.id.filterContainer));
        View panel = popup().getContentView();
        // Group 0 child 2 is the third brand in the filter panel.
        tapOption((ExpandableListView) panel.findViewById(R.id.listView), 0, 2);
        Screens.click(panel.findViewById(R.id.btnOK));
        awaitNames(list, "西湖龙井 250g", "陶瓷碗盘套装 16件");
        // closed before its dimming had run its course, the panel leaves the list undimmed
        Thread.sleep(1500);
        Screens.idle();
        assertEquals(1f, list.getWindow().getAttributes().alpha, 0f);
        Screens.click(list.findViewById(R.id.filterContainer));
        View again = popup().getContentView();
        Screens.click(again.findViewById(R.id.allCategory));
        // allCategory swaps the panel to the category list, so the popup's content view is read
        // again.
        ExpandableListView categories = (ExpandableListView) popup().getContentView().findViewById(R.id.listView);
        categories.expandGroup(0);
        // With group 0 expanded, flat position 0 is the group, 1 its first child and 2 its second
        // child.
        categories.performItemClick(null, 2, 0); // 食品饮料 > 粮油副食, 咖啡茶饮
        assertEquals("咖啡茶饮", ((TextView) again.findViewById(R.id.categoryName)).getText().toString());
        Screens.click(again.findViewById(R.id.btnOK));
        awaitNames(list, "西湖龙井 250g");
    }

    @Test
    public void theSalesSortStaysWhenTheListIsShownAgain() {
        // A list opened by link with sort=totalView, then switched to sales.
        ActivityController<GoodsListActivity> controller = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("telralor://page_goods_list?sort=totalView"))).setup();
        GoodsListActivity list = controller.get();
        Screens.click(list.findViewById(R.id.salesContainer));
        // settle waits until the backend's pending answers have been handled.
        backend.settle();
        List<String> bySales = asList("挂耳咖啡 10包装", "禾田咖啡 大杯拿铁兑换券", "真空保温杯 350ml");
        assertEquals(bySales, names(list).subList(0, 3));
        // Runs the lifecycle of a screen left and shown again; the sales order must survive it.
        controller.pause().stop().restart().start().resume(); // back from a goods detail
        backend.settle();
        assertEquals(bySales, names(list).subList(0, 3));
    }

    @Test
    public void linkParametersAskForAffordableGoodsASupplierAndAPriceRange() {
        awaitNames(openLink("telralor://page_goods_list?goodsName=咖啡"),
                "挂耳咖啡 10包装", "禾田咖啡 大杯拿铁兑换券", "全自动意式咖啡机", "禾田咖啡 中杯饮品兑换券");
        // 2599.00 is beyond the employee's 1280.50
        awaitNames(openLink("telralor://page_goods_list?goodsName=咖啡&canBuy=1"),
                "挂耳咖啡 10包装", "禾田咖啡 大杯拿铁兑换券", "禾田咖啡 中杯饮品兑换券");
        // Supplier 202 within 200 to 400 credits, sorted by credit descending.
        awaitNames(openLink("telralor://page_goods_list?supplierPlatformId=202&lowCredit=200&highCredit=400&sort=credit&direction=desc"),
                "智能电饭煲 4L", "蓝牙降噪耳机", "声波电动牙刷");
        GoodsListActivity none = openLink("telralor://page_goods_list?goodsName=跑步机");
        // A search with no match shows the list's empty view with its message.
        Await.until(() -> ((EasyRecyclerView) none.findViewById(R.id.recyclerView)).getEmptyView().getVisibility() == View.VISIBLE);
        assertTrue(Screens.texts(none).contains("没有找到指定条件下的商品"));
    }

    // ---- detail, branches ----

    @Test
    public void detailShowsTheGoodsAndAddsTheChosenQuantityToTheCart() {
        GoodsListActivity list = search(Screens.open(SearchActivity.class), "挂耳");
        GoodsDetailsActivity detail = openDetail(list, 0);
        assertEquals("挂耳咖啡 10包装", text(detail, R.id.name));
        assertEquals("49.00", text(detail, R.id.shopPrice));
        ViewGroup album = (ViewGroup) detail.findViewById(R.id.banner);
        // The album pager holds three images.
        assertEquals(3, ((android.support.v4.view.ViewPager) album.getChildAt(0)).getAdapter().getCount());
        assertEquals("有货", text(detail, R.id.stockMessage));
        // The delivery address shown is the default address as province>city>district.
        assertEquals("北京>朝阳区>三环以内", text(detail, R.id.userAddress));
        assertEquals("食品类商品不支持7天无理由退货", text(detail, R.id.afterSaleMessage));
        assertEquals(2, ((ListView) detail.findViewById(R.id.promotionListView)).getAdapter().getCount());
        assertEquals("禾选生活馆", text(detail, R.id.company));
        Await.until(() -> "3".equals(text(detail, R.id.shoppingCartCount)));

        // increase raises the quantity to 2, which is what the cart row must then hold.
        Screens.click(detail.findViewById(R.id.increase));
        assertEquals("加入购物车", text(detail, R.id.addToShoppingCart));
        Screens.click(detail.findViewById(R.id.addToShoppingCart));
        Await.until(() -> cartNum(12003) == 2);
        // the badge takes the new count once the flying image reaches the cart
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "5".equals(text(detail, R.id.shoppingCartCount));
        });

        // The company row opens the supplier's goods list.
        Screens.click(detail.findViewById(R.id.companyContainer));
        Activity supplier = Screens.follow(detail);
        Await.until(() -> names(supplier).size() == 10);
        assertEquals(asList("挂耳咖啡 10包装", "禾田咖啡 大杯拿铁兑换券", "东北长粒香大米 10kg"), names(supplier).subList(0, 3));
    }

    @Test
    public void theHomeEntryOfALinkedDetailGoesUpToTheMainScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("telralor://page_goods_details?goodsId=3001"));
        // The link resolves to the detail screen through the package manager, so the manifest's
        // intent filter is checked too.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(GoodsDetailsActivity.class.getName(), target.activityInfo.name);
        GoodsDetailsActivity detail = Screens.open(GoodsDetailsActivity.class, link);
        Await.until(() -> "星禾定制保温杯 500ml".equals(text(detail, R.id.name)));

        // The more menu opens a popup whose index entry navigates up.
        shadowOf(detail).clickMenuItem(R.id.action_more);
        popup().getContentView().findViewById(R.id.action_index).performClick();
        // the host keeps no task stack to go up in; the parent it goes up to is the main screen
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(detail).getComponent().getClassName());
    }

    @Test
    public void stockFollowsTheDeliveryRegionPickedOnTheDetail() {
        // 电饭煲 is in stock at the default address.
        GoodsDetailsActivity detail = openDetail(search(Screens.open(SearchActivity.class), "电饭煲"), 0);
        assertEquals("有货", text(detail, R.id.stockMessage));
        assertTrue(detail.findViewById(R.id.addToShoppingCart).isEnabled());

        // The address row first shows the address dialog; selectOtherAddress replaces it with the
        // region picker.
        Screens.click(detail.findViewById(R.id.userAddressContainer));
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AddressBottomDialog);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.selectOtherAddress));
        Await.until(() -> !(ShadowDialog.getLatestDialog() instanceof AddressBottomDialog));
        // Each pick loads the next level into the same dialog, hence the wait inside pickRegion.
        pickRegion("广东");
        pickRegion("广州市");
        pickRegion("天河区");
        Await.until(() -> text(detail, R.id.stockMessage).equals("该地区暂不支持配送"));
        assertEquals("广东>广州市>天河区", text(detail, R.id.userAddress));
        // Goods not delivered to the picked region cannot be added to the cart.
        assertFalse(detail.findViewById(R.id.addToShoppingCart).isEnabled());
    }

    @Test
    public void anEmployeeWithNoAddressPicksTheDeliveryRegion() {
        // Removes every address of employee 10001 from the table before the detail opens.
        backend.backend().state().table("addresses").removeIf(address -> address.getIntValue("uid") == 10001);
        GoodsDetailsActivity detail = openDetail(search(Screens.open(SearchActivity.class), "电饭煲"), 0);
        Screens.click(detail.findViewById(R.id.userAddressContainer));
        // Even with no address, the address row shows the address dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AddressBottomDialog);
    }

    @Test
    public void aVoucherIsBoughtAtOnceAndListsItsShops() {
        GoodsDetailsActivity detail = openDetail(search(Screens.open(SearchActivity.class), "拿铁"), 0);
        // For a voucher the cart button reads 立即购买 and buys at once.
        assertEquals("立即购买", text(detail, R.id.addToShoppingCart));
        assertEquals("每日 07:00-22:00", text(detail, R.id.useTime));
        assertEquals("禾田咖啡（国贸店）", text(detail, R.id.companyBranchName));
        assertEquals("其他门店 (2)", text(detail, R.id.companyBranchShopTotal));

        Screens.click(detail.findViewById(R.id.increase));
        Screens.click(detail.findViewById(R.id.addToShoppingCart));
        // Buying opens order confirmation for a result and leaves the cart untouched.
        Intent confirm = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(0, cartNum(12014));

        // The other-shops row opens the branch list with two rows.
        Screens.click(detail.findViewById(R.id.companyBranchShopTotal));
        CompanyBranchListActivity shops = (CompanyBranchListActivity) Screens.follow(detail);
        RecyclerView rows = shops.findViewById(R.id.listView);
        Await.until(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("禾田咖啡（张江店）", ((TextView) layOut(rows).getChildAt(1).findViewById(R.id.companyBranchName)).getText().toString());
    }

    @Test
    public void aGoodsIdThatDoesNotExistIsToldAndClosesTheDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsId", "99999");
        GoodsDetailsActivity detail = Screens.open(GoodsDetailsActivity.class, intent);
        // An unknown goods id is answered with a dialog; confirming it finishes the detail.
        Await.until(() -> Screens.dialog() != null);
        assertTrue(Screens.texts(detail).contains("商品不存在或已删除"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        assertTrue(detail.isFinishing());
    }

    // ---- wishes ----

    @Test
    public void aWishIsSentAndShowsFirstInTheHistory() {
        AddWishGoodsActivity wish = Screens.open(AddWishGoodsActivity.class);
        TextView content = wish.findViewById(R.id.content);
        View submit = wish.findViewById(R.id.btn_submit);
        // Submit is enabled only while the content is non-empty, and turns off again when it is
        // cleared.
        assertFalse("an empty wish can't be sent", submit.isEnabled());
        content.setText("家用跑步机");
        assertTrue(submit.isEnabled());
        content.setText("");
        assertFalse(submit.isEnabled());

        content.setText("家用跑步机");
        Screens.click(submit);
        Await.until(() -> Screens.dialog() != null);
        assertTrue(Screens.texts(wish).contains("兜妹已收到您的心愿商品\n1～3个工作日后来领取惊喜吧！"));
        // The new wish is the employee's fourth row, at index 3 after the earlier ones.
        assertEquals("家用跑步机", backend.backend().state().where("wishes", "uid", 10001).get(3).getString("content"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        assertTrue(wish.isFinishing());

        AddWishGoodsActivity next = Screens.open(AddWishGoodsActivity.class);
        // The more menu opens the wish history.
        shadowOf(next).clickMenuItem(R.id.action_more);
        WishGoodsHistoryActivity history = (WishGoodsHistoryActivity) Screens.follow(next);
        RecyclerView rows = ((EasyRecyclerView) history.findViewById(R.id.recyclerView)).getRecyclerView();
        // At least four rows: the new wish and the earlier ones.
        Await.until(() -> rows.getAdapter().getItemCount() >= 4);
        layOut(rows);
        // The newest wish is first, the oldest of the four last.
        assertEquals("家用跑步机", ((TextView) rows.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("想要一款降噪耳机", ((TextView) rows.getChildAt(3).findViewById(R.id.content)).getText().toString());
        // Tapping the third row opens a goods list holding one goods item.
        rows.getChildAt(2).performClick();
        awaitNames(Screens.follow(history), "挂耳咖啡 10包装");
    }
}
