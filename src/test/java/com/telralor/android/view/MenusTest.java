/*
 * Robolectric tests that build the app's sort menu, scene menu, "more" popup and fixed-height list
 * inside a started AppCompatActivity, drive them with real clicks or a measure pass, and check
 * what each reports. Every menu hands its choices to a menu callback that appends to the shared
 * calls list, so the tests assert on the order of entries in that list; the scene menu also logs
 * scene taps there through its own listener. JUnit creates a new instance for each test method, so
 * calls starts empty in every test.
 */
package com.telralor.android.view;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.model.MyWelfareListScene;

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

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    private Activity activity;
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the views under test get
        // a live, appcompat-themed context.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void sortMenuReportsTheChosenOrderAndCloses() {
        GoodsListOrderView view = new GoodsListOrderView(activity);
        view.setMenuCallback(calls::add);
        view.expand();
        assertTrue(view.isExpand());

        view.findViewById(R.id.createTime).performClick();
        // A chosen item is expected to close the menu as well as report it, leaving the view
        // INVISIBLE rather than GONE.
        assertFalse(view.isExpand());
        assertEquals(View.INVISIBLE, view.getVisibility());

        // The menu is opened again because the first choice closed it; the final list shows both
        // choices arrive in tap order.
        view.expand();
        view.findViewById(R.id.totalView).performClick();
        assertEquals(asList(R.id.createTime, R.id.totalView), calls);
    }

    @Test
    public void sceneMenuListsTheScenesOfTheLastResponseAndHandsOnTheTappedOne() {
        MyWelfareListSceneView view = new MyWelfareListSceneView(activity);
        view.setOnSceneClickListener((scene, position) -> calls.add(scene.getId() + "@" + position));
        view.setMenuCallback(calls::add);
        // Two calls to setData: the first scene must be dropped, so the menu is expected to hold
        // two rows, not three.
        view.setData(asList(scene(1, "旧场景")));
        MyWelfareListScene birthday = scene(5, "生日福利");
        view.setData(asList(scene(3, "节日福利"), birthday));

        ViewGroup rows = (ViewGroup) view.findViewById(R.id.menuContainer);
        assertEquals(2, rows.getChildCount());
        assertEquals("节日福利", ((TextView) rows.getChildAt(0)).getText().toString());
        // Tapping the second row gives scene id 5 at position 1, logged as "5@1"; it must not also
        // reach the menu callback, or the list would hold two entries.
        rows.getChildAt(1).performClick();
        assertEquals(asList("5@1"), calls);

        view.expand();
        // A tap on the root view outside the rows closes the menu and reports the rootView id
        // through the menu callback.
        view.findViewById(R.id.rootView).performClick();
        assertFalse(view.isExpand());
        assertEquals(asList("5@1", R.id.rootView), calls);
    }

    private static MyWelfareListScene scene(int id, String name) {
        MyWelfareListScene scene = new MyWelfareListScene();
        scene.setId(id);
        scene.setName(name);
        return scene;
    }

    @Test
    public void morePopupOffersSearchAndHomeAndClosesOnChoice() {
        MenuPopupWindow popup = new MenuPopupWindow(activity);
        popup.setMenuCallback(calls::add);
        // The popup is anchored to the decor view at fixed coordinates with no gravity; only
        // whether it shows is checked, not where.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 1080, 216);
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.action_index).performClick();
        assertFalse(popup.isShowing());

        // Reopened because choosing the index item dismissed it.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 1080, 216);
        popup.getContentView().findViewById(R.id.action_search).performClick();
        assertEquals(asList(R.id.action_index, R.id.action_search), calls);
    }

    @Test
    public void fixedHeightListShowsEveryRowInsideAScrollView() {
        FixedHeightListView list = new FixedHeightListView(activity);
        // With no divider the measured height is the rows alone: 5 rows × 40 px = 200.
        list.setDivider(null);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return row;
            }
        });
        // A ScrollView measures its child with an unbounded height.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A plain ListView measured with an UNSPECIFIED height sizes itself to its first row only,
        // so 200 shows that every row was measured.
        assertEquals(200, list.getMeasuredHeight());
    }
}
