/*
 * Checks that HomeViewTypeAdapter maps each IndexItem type value to a view holder class, and that
 * list-style floors bind one row for each Floor. Items come from the item helper and are added in
 * order. Holders are made the way RecyclerView makes them, by asking getItemViewType for the
 * position's type and then passing it to onCreateViewHolder. The boolean constructor argument
 * picks between the home page's banner holder and the shop page's banner holder.
 */
package com.telralor.android.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.telralor.android.R;
import com.telralor.android.adapter.viewholder.HomeViewType100000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType10000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType10000ViewHolder2;
import com.telralor.android.adapter.viewholder.HomeViewType110000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType11000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType120000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType130000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType140000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType30000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType31000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType40000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType50000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType51000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType60000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType70000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType810000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType88888ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewType90000ViewHolder;
import com.telralor.android.adapter.viewholder.HomeViewTypeEmptyViewHolder;
import com.telralor.android.model.Floor;
import com.telralor.android.model.IndexItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The home page draws each server floor with the holder of its type.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewTypeAdapterTest {

    /**
     * Both are rebuilt before each test. The RecyclerView, with a linear layout manager as a real
     * list would have, is the parent that holders are inflated against.
     */
    private AppCompatActivity activity;
    private RecyclerView parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Each floor's title and subtitle are both "第i项", so a drawn row's text shows which index it
     * came from; for example, floors = 3 gives 第0项, 第1项 and 第2项.
     */
    private static IndexItem item(long type, int floors) {
        IndexItem item = new IndexItem();
        item.setType(type);
        item.setTitle("楼层" + type);
        List<Floor> list = new ArrayList<>();
        for (int i = 0; i < floors; i++) {
            Floor floor = new Floor();
            floor.setTitle("第" + i + "项");
            floor.setSubTitle("第" + i + "项");
            list.add(floor);
        }
        item.setFloorList(list);
        return item;
    }

    /**
     * This only creates the holder and does not bind it, so the first test checks just which class
     * each type selects.
     */
    private BaseViewHolder holderAt(HomeViewTypeAdapter adapter, int position) {
        return adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
    }

    @Test
    public void eachFloorTypeGetsItsHolderAndUnknownTypesStayBlank() {
        // Each row pairs a type value with the holder class expected for it. The last row, 20000,
        // expects the empty holder, which covers a type that has no holder of its own.
        Object[][] expected = {
                {10000L, HomeViewType10000ViewHolder.class}, {11000L, HomeViewType11000ViewHolder.class},
                {30000L, HomeViewType30000ViewHolder.class}, {31000L, HomeViewType31000ViewHolder.class},
                {40000L, HomeViewType40000ViewHolder.class}, {50000L, HomeViewType50000ViewHolder.class},
                {51000L, HomeViewType51000ViewHolder.class}, {60000L, HomeViewType60000ViewHolder.class},
                {70000L, HomeViewType70000ViewHolder.class}, {88888L, HomeViewType88888ViewHolder.class},
                {90000L, HomeViewType90000ViewHolder.class}, {100000L, HomeViewType100000ViewHolder.class},
                {110000L, HomeViewType110000ViewHolder.class}, {120000L, HomeViewType120000ViewHolder.class},
                {130000L, HomeViewType130000ViewHolder.class}, {140000L, HomeViewType140000ViewHolder.class},
                {810000L, HomeViewType810000ViewHolder.class}, {20000L, HomeViewTypeEmptyViewHolder.class},
        };
        // true selects the home variant. Eighteen items with one floor each are added in table
        // order, so position i matches row i.
        HomeViewTypeAdapter home = new HomeViewTypeAdapter(activity, activity.getSupportFragmentManager(), true);
        for (Object[] row : expected) {
            home.add(item((Long) row[0], 1));
        }
        for (int i = 0; i < expected.length; i++) {
            // The message includes the type value, so a failure names the row that broke.
            assertEquals("type " + expected[i][0], expected[i][1], holderAt(home, i).getClass());
        }

        // With false, the same type 10000 must give the second banner holder instead of the first.
        HomeViewTypeAdapter shop = new HomeViewTypeAdapter(activity, activity.getSupportFragmentManager(), false);
        shop.add(item(10000L, 1));
        assertEquals("the shop page has its own banner", HomeViewType10000ViewHolder2.class, holderAt(shop, 0).getClass());
    }

    @Test
    public void listFloorsShowOneRowPerFloor() {
        HomeViewTypeAdapter home = new HomeViewTypeAdapter(activity, activity.getSupportFragmentManager(), true);
        // Each floor gets a different row count, so a holder that binds the wrong item or drops
        // rows shows up as a count mismatch.
        home.add(item(60000L, 3));
        home.add(item(90000L, 2));
        home.add(item(110000L, 4));
        home.add(item(140000L, 5));
        int[] rows = {3, 2, 4, 5};
        // the 90000 rows show the floor's subtitle, the others its title
        int[] texts = {R.id.title, R.id.subTitle, R.id.title, R.id.title};
        // Each holder is bound at its own position before its inner list is read, because the
        // inner adapter is set up by binding.
        for (int i = 0; i < rows.length; i++) {
            BaseViewHolder holder = holderAt(home, i);
            home.onBindViewHolder(holder, i);
            // Only the third item, type 110000, draws its floors in a grid; the others use a list.
            // Both are AbsListView, so one cast covers all four.
            AbsListView list = (AbsListView) holder.itemView.findViewById(i == 2 ? R.id.gridView : R.id.listView);
            assertEquals(rows[i], list.getAdapter().getCount());
            // Reading the last row checks both the count and the order; for example, type 140000
            // with 5 floors must show 第4项 at row 4.
            TextView last = (TextView) list.getAdapter().getView(rows[i] - 1, null, list).findViewById(texts[i]);
            assertEquals("第" + (rows[i] - 1) + "项", last.getText().toString());
        }
    }
}
