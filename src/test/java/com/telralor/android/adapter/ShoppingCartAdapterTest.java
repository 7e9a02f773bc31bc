/*
 * Loads a two-supplier cart, parsed from JSON into ShoppingCartListResponse, into
 * ShoppingCartAdapter, along with an external select-all box and listeners that log every group or
 * child check event as a string. In browsing mode, the boxes mirror the server's orSelect flags,
 * and taps are only reported through the listeners. In edit mode, taps mark goods locally in a
 * separate edit selection, and the group and select-all boxes follow those marks.
 * getSelectedShoppingCartGoods reads either selection, depending on the mode passed to it.
 */
package com.telralor.android.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.ExpandableListView;

import com.telralor.android.R;
import com.telralor.android.model.ShoppingCartGoods;
import com.telralor.android.model.ShoppingCartListMode;
import com.telralor.android.model.response.ShoppingCartListResponse;
import com.telralor.android.utils.JsonUtil;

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
 * The cart's supplier and goods check boxes: in browsing mode they ask the screen (which asks the
 * server), in edit mode they mark goods for deletion locally and keep "select all" in step.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartAdapterTest {

    /**
     * The server selection is goods 1 and 3, with good 2 unselected. The second supplier's only
     * good is invalid with stock 0, yet the first test expects it among the browsing selection.
     */
    private static final String CART = "{\"cartList\":["
            + "{\"supplierCompanyPlatformName\":\"禾选生活馆\",\"goods\":["
            + "{\"cartId\":\"1\",\"name\":\"茶具\",\"status\":\"valid\",\"orSelect\":true,\"amount\":2,\"stock\":9},"
            + "{\"cartId\":\"2\",\"name\":\"茶叶\",\"status\":\"valid\",\"orSelect\":false,\"amount\":1,\"stock\":9}]},"
            + "{\"supplierCompanyPlatformName\":\"京东\",\"goods\":["
            + "{\"cartId\":\"3\",\"name\":\"耳机\",\"status\":\"invalid\",\"statusText\":\"已下架\",\"orSelect\":true,\"amount\":1,\"stock\":0}]}]}";

    private ShoppingCartAdapter adapter;
    private ExpandableListView list;
    private AppCompatCheckBox all;
    private ShoppingCartListResponse cart;
    /**
     * Each event is logged in order as "group g checked" or "child g/c checked". JUnit creates a
     * new test instance per test, so the log starts empty in each test.
     */
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new ExpandableListView(activity);
        all = new AppCompatCheckBox(activity);
        cart = JsonUtil.getObject(CART, ShoppingCartListResponse.class);
        adapter = new ShoppingCartAdapter(activity);
        adapter.setAllCheckBox(all);
        adapter.setOnGroupCheckBoxChangedListener((group, checked) -> asked.add("group " + group + " " + checked));
        adapter.setOnChildCheckBoxChangedListener((group, child, checked) -> asked.add("child " + group + "/" + child + " " + checked));
        // The adapter starts in browsing mode, so the boxes first show the server's flags.
        adapter.setShoppingCartListMode(ShoppingCartListMode.NORMAL);
        adapter.setData(cart);
        list.setAdapter(adapter);
    }

    /**
     * The group's check box is the view with id companyName. Building a new group view each time
     * means isChecked reflects the adapter's current state.
     */
    private AppCompatCheckBox groupBox(int group) {
        return (AppCompatCheckBox) adapter.getGroupView(group, true, null, list).findViewById(R.id.companyName);
    }

    private AppCompatCheckBox childBox(int group, int child) {
        return (AppCompatCheckBox) adapter.getChildView(group, child, false, null, list).findViewById(R.id.checkBox);
    }

    /**
     * This collects the names of the goods selected for the given mode, in the adapter's order, so
     * the tests can compare whole selections.
     */
    private List<String> names(ShoppingCartListMode mode) {
        List<String> names = new ArrayList<>();
        for (ShoppingCartGoods goods : adapter.getSelectedShoppingCartGoods(mode)) {
            names.add(goods.getName());
        }
        return names;
    }

    @Test
    public void browsingShowsTheServersSelectionAndHandsTapsToTheScreen() {
        // Group 0 is unchecked because its second good has orSelect false; group 1 is checked
        // because its single good is selected.
        assertFalse("one of its goods is not selected", groupBox(0).isChecked());
        assertTrue(groupBox(1).isChecked());
        assertTrue(childBox(0, 0).isChecked());
        assertFalse(childBox(0, 1).isChecked());
        assertFalse(adapter.isAllChecked());
        assertEquals(asList("茶具", "耳机"), names(ShoppingCartListMode.NORMAL));

        // Each tap reports the opposite of what the box showed. The tap on the container around
        // the last good's box is reported just as a tap on the box itself would be, giving "child
        // 1/0 false".
        groupBox(0).performClick();
        childBox(0, 1).performClick();
        adapter.getChildView(1, 0, true, null, list).findViewById(R.id.checkBoxContainer).performClick();

        assertEquals(asList("group 0 true", "child 0/1 true", "child 1/0 false"), asked);
        assertEquals("the cart changes only when the server answers", asList("茶具", "耳机"), names(ShoppingCartListMode.NORMAL));
    }

    @Test
    public void editingMarksGoodsLocallyAndKeepsSelectAllInStep() {
        // The edit selection starts empty, whatever the server flags say.
        adapter.setShoppingCartListMode(ShoppingCartListMode.EDIT);
        assertFalse(groupBox(0).isChecked());
        assertTrue("nothing is marked for deletion yet", names(ShoppingCartListMode.EDIT).isEmpty());

        // Marking a group marks every good in it and checks their boxes. Select-all stays off
        // because the other supplier is still unmarked.
        groupBox(0).performClick();
        assertEquals(asList("茶具", "茶叶"), names(ShoppingCartListMode.EDIT));
        assertTrue(childBox(0, 1).isChecked());
        assertFalse("the other supplier is still unmarked", all.isChecked());

        // Marking the last unmarked good turns on both select-all and that supplier's group box.
        childBox(1, 0).performClick();
        assertEquals(asList("茶具", "茶叶", "耳机"), names(ShoppingCartListMode.EDIT));
        assertTrue(all.isChecked());
        assertTrue(groupBox(1).isChecked());

        // Unmarking through the container drops the first good, which in turn clears its group and
        // select-all.
        adapter.getChildView(0, 0, false, null, list).findViewById(R.id.checkBoxContainer).performClick();
        assertEquals(asList("茶叶", "耳机"), names(ShoppingCartListMode.EDIT));
        assertFalse(all.isChecked());
        assertFalse(groupBox(0).isChecked());

        // checkAll in edit mode changes only the edit marks. No listener fires, and the browsing
        // selection still lists the same two goods.
        adapter.checkAll(true);
        assertTrue(adapter.isAllChecked());
        assertTrue("browsing keeps its own selection", asked.isEmpty());
        assertEquals(asList("茶具", "耳机"), names(ShoppingCartListMode.NORMAL));

        // After clearAllEditStatus, browsing mode reports select-all off because one server-side
        // good is unselected. Back in edit mode, no marks are left.
        adapter.clearAllEditStatus();
        adapter.setShoppingCartListMode(ShoppingCartListMode.NORMAL);
        assertFalse(adapter.isAllChecked());
        adapter.setShoppingCartListMode(ShoppingCartListMode.EDIT);
        assertTrue(names(ShoppingCartListMode.EDIT).isEmpty());
    }
}
