/*
 * Exercises the goods filter panel and the category popup through the ExpandableListView adapters
 * they build, using in-memory FilterItem trees made by the option and filter helpers. In the
 * panel, taps only change pending state inside the panel. OK writes the chosen index back into
 * each FilterItem, and Reset clears it. A new panel reads the applied choice back from those same
 * objects. The popup test expands a group, clicks a flat list position and records the child
 * object handed to its listener.
 */
package com.telralor.android.adapter;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.telralor.android.R;
import com.telralor.android.model.FilterItem;
import com.telralor.android.model.FilterItemChildren;
import com.telralor.android.view.CategoryPopupView;
import com.telralor.android.view.GoodsFilterItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The goods list's filter panel and its category popup, through the adapters that draw and pick
 * their options.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsFilterAdaptersTest {

    /**
     * A new activity is built before each test and serves as the context for every panel and
     * popup.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Called with no nested children, this gives an empty child list rather than null, which is
     * how leaf options are made.
     */
    private static FilterItemChildren option(String id, String name, FilterItemChildren... children) {
        FilterItemChildren option = new FilterItemChildren();
        option.setId(id);
        option.setName(name);
        option.setChildren(asList(children));
        return option;
    }

    /**
     * The options are copied into an ArrayList because Arrays.asList is fixed-size, and the
     * filter's list may need to change size.
     */
    private static FilterItem filter(String key, String name, FilterItemChildren... options) {
        FilterItem item = new FilterItem();
        item.setKey(key);
        item.setName(name);
        item.setChildren(new ArrayList<>(asList(options)));
        return item;
    }

    /** Taps the option row the panel draws for group g, child c. */
    private static void tapOption(ExpandableListView list, int g, int c) {
        // This clicks a newly built row rather than one on screen, so it works only because the
        // row's click handling reaches the panel's own state; the checks after each tap confirm
        // that it does.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        adapter.getChildView(g, c, false, null, list).performClick();
    }

    /**
     * A row counts as checked only if its name is selected and its check mark is visible; either
     * one alone returns false.
     */
    private static boolean shownChecked(ExpandableListView list, int g, int c) {
        View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
        return row.findViewById(R.id.name).isSelected() && row.findViewById(R.id.checked).getVisibility() == View.VISIBLE;
    }

    @Test
    public void optionsPickedInThePanelTakeEffectOnlyOnOkAndResetClearsThem() {
        FilterItem brand = filter("brand", "品牌", option("b1", "星禾"), option("b2", "青禾"));
        FilterItem price = filter("price", "价格", option("p1", "0-100"), option("p2", "100-500"),
                option("p3", "500-1000"), option("p4", "1000以上"));
        List<FilterItem> filters = asList(brand, price);
        FilterItem category = filter("cate", "分类");

        // Brand has two options and price has four; the two assertions that follow show that the
        // two-option group opens expanded and the four-option group starts folded.
        GoodsFilterItemView panel = new GoodsFilterItemView(activity, filters, category, 0, 0);
        View root = panel.getContentView();
        ExpandableListView list = (ExpandableListView) root.findViewById(R.id.listView);
        assertTrue("a short group opens at once", list.isGroupExpanded(0));
        assertFalse("a long group starts folded", list.isGroupExpanded(1));

        // These taps pick the second brand option and the last price option, both still pending.
        tapOption(list, 0, 1);
        tapOption(list, 1, 3);
        assertTrue(shownChecked(list, 0, 1));
        assertFalse(shownChecked(list, 0, 0));
        // The string "-1" is the "nothing applied" index, and it stays so until OK is pressed.
        assertEquals("nothing is applied before OK", "-1", brand.getChildrenSelectedIndex());

        // Tapping the same price option again removes it, so price has nothing pending when OK is
        // pressed.
        tapOption(list, 1, 3);
        assertFalse("a second tap takes the option back", shownChecked(list, 1, 3));

        // OK commits the pending picks: brand gets "1", the zero-based index of its second option,
        // and price stays "-1".
        root.findViewById(R.id.btnOK).performClick();
        assertEquals("1", brand.getChildrenSelectedIndex());
        assertEquals("-1", price.getChildrenSelectedIndex());

        // The new panel is built from the same FilterItem objects, so it can show only what OK
        // stored in them.
        GoodsFilterItemView reopened = new GoodsFilterItemView(activity, filters, category, 0, 0);
        ExpandableListView list2 = (ExpandableListView) reopened.getContentView().findViewById(R.id.listView);
        assertTrue("the applied choice shows when the panel opens again", shownChecked(list2, 0, 1));

        // Unlike an option tap, Reset writes through at once: brand drops back to "-1" and the row
        // loses its check without any OK.
        reopened.getContentView().findViewById(R.id.btnReset).performClick();
        assertEquals("-1", brand.getChildrenSelectedIndex());
        assertFalse(shownChecked(list2, 0, 1));
    }

    @Test
    public void categoryPopupHandsBackTheTappedSubCategory() {
        FilterItemChildren phones = option("21", "手机");
        FilterItem category = filter("cate", "分类",
                option("1", "食品", option("11", "零食")),
                option("2", "数码", option("20", "电脑"), phones));
        // The category has two top-level groups. Their nested options become the popup's children:
        // one under the first group and two under the second.
        CategoryPopupView popup = new CategoryPopupView(activity, category);
        List<FilterItemChildren> picked = new ArrayList<>();
        // The listener stores every object it is handed and ignores the position, so the list
        // shows exactly what was delivered and how many times.
        popup.setOnSomethingClickListener((object, position) -> picked.add(object));
        ExpandableListView list = (ExpandableListView) popup.getContentView().findViewById(R.id.listView);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());

        // Only group 1 is expanded, so group 0's child takes no flat position and group 1's two
        // children take positions 2 and 3.
        list.expandGroup(1);
        // flat positions: 0 食品, 1 数码, 2 电脑, 3 手机
        list.performItemClick(null, 3, 0);

        // Exactly one pick is delivered, and it is the sub-category that was clicked.
        assertEquals(asList(phones), picked);
    }
}
