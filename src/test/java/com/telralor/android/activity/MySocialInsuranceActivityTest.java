/*
 * Walks the social-insurance screens after signing in: the overview, a former company's history, a
 * single month's breakdown and a date-range query. Each screen opened from another is reached with
 * Screens.follow on the screen that started it, and the tests wait with Await.until for text set
 * by asynchronous loads. rows measures and lays out the history RecyclerView by hand so its rows
 * exist to be read, and collect walks a dialog's view tree to reach the date picker's wheels.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Social insurance of employee 10001: paid by 星禾科技有限公司 since 2016-03 (now on a base of 12000.00,
 * 6204.00 a month), before that by 上海青禾物流有限公司 (32 months) and 杭州云帆网络科技有限公司.
 */
@RunWith(RobolectricTestRunner.class)
public class MySocialInsuranceActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private MySocialInsuranceActivity overview;

    @Before
    public void openOverview() {
        backend.signIn(10001, "101", "星禾科技");
        overview = Screens.open(MySocialInsuranceActivity.class);
        // The name appearing marks the overview's data as loaded before any test reads it.
        Await.until(() -> text(overview, R.id.name).equals("王晓明"));
    }

    /**
     * Delegates to the View overload; findViewById on the found view returns that view itself,
     * since its own id matches.
     */
    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The history screen opened from the given one, once its first page is shown. */
    private static Activity history(Activity from, String count) {
        // Follows the start made by from, then waits until more than one row is laid out and the
        // count header matches, so the first page has loaded.
        Activity history = Screens.follow(from);
        assertTrue(history instanceof MySocialInsuranceHistoryActivity);
        Await.until(() -> rows(history).getChildCount() > 1 && text(history, R.id.count).equals(count));
        return history;
    }

    private static View row(Activity history, int position) {
        // findViewHolderForAdapterPosition is null for a position with no bound row, so only rows
        // that fit in the laid-out height can be read.
        return rows(history).findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView rows(Activity history) {
        RecyclerView rows = ((EasyRecyclerView) history.findViewById(R.id.recyclerView)).getRecyclerView();
        // An exact 480 x 4000 measure and layout lets the RecyclerView bind rows; each call lays
        // it out again, so newly loaded items appear.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        return rows;
    }

    /**
     * Depth-first collection of the view tree; a NumberPicker is added but not entered, so its
     * inner views stay out and only the wheels are matched as NumberPicker.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    @Test
    public void overviewLeadsToAFormerCompanysMonthsAndAMonthsBreakdown() {
        // Months are counted inclusively from the start month to the current month in that zone:
        // MONTHS.between gives the whole months between them and + 1 adds the start month, so a
        // start one year earlier gives 12 + 1 = 13.
        int months = (int) ChronoUnit.MONTHS.between(YearMonth.of(2016, 3), YearMonth.now(ZoneId.of("Asia/Shanghai"))) + 1;
        assertEquals("已缴纳" + months + "个月", text(overview, R.id.count));
        assertEquals(View.VISIBLE, overview.findViewById(R.id.currentContainer).getVisibility());
        ExpandableListView info = overview.findViewById(R.id.userInfoListView);
        assertEquals("星禾科技有限公司", text(info.getExpandableListAdapter().getGroupView(0, false, null, info), R.id.companyName));
        View child = info.getExpandableListAdapter().getChildView(0, 0, true, null, info);
        assertEquals("12000.00", text(child, R.id.base));
        assertEquals("在职", text(child, R.id.status));

        ExpandableListView historical = overview.findViewById(R.id.historicalListView);
        assertEquals(2, historical.getExpandableListAdapter().getGroupCount());
        assertEquals("上海青禾物流有限公司 缴纳32个月",
                text(historical.getExpandableListAdapter().getGroupView(0, true, null, historical), R.id.count));
        View costs = historical.getExpandableListAdapter().getChildView(0, 0, true, null, historical);
        // 86856.00 is the former company's total, which the history screen splits below as
        // 57456.00 from the company plus 29400.00 personal.
        assertEquals("86856.00", text(costs, R.id.totalCost));

        // The former company's row opens its whole history, the latest month first.
        historical.performItemClick(costs, 1, 0);
        Activity history = history(overview, "共32个月统计数据(元)");
        assertEquals("86856.00", text(history, R.id.totalCost));
        assertEquals("其中公司支出57456.00, 个人支出29400.00", text(history, R.id.companyCostEmployeeCost));
        // Position 1 holds the newest month row here, as in the range query below.
        View february = row(history, 1);
        assertEquals("2016年02月", text(february, R.id.date));
        assertEquals("3102.00", text(february, R.id.totalCost));

        Screens.click(february.findViewById(R.id.detailContainer));
        Activity detail = Screens.follow(history);
        Await.until(() -> text(detail, R.id.total).equals("3102.00"));
        assertEquals("2016年02月统计数据(元)", text(detail, R.id.date));
        // The month's breakdown: pension at 16% of the 6000.00 base is 960.00, and the company's
        // 2052.00 of the 3102.00 total leaves 1050.00 for the employee, listed over 6 company and
        // 4 employee items.
        assertEquals("6000.00", text(detail, R.id.base));
        assertEquals("2052.00", text(detail, R.id.companyTotal));
        ListView company = detail.findViewById(R.id.companyListView);
        ListView employee = detail.findViewById(R.id.employeeListView);
        assertEquals(6, company.getAdapter().getCount());
        assertEquals(4, employee.getAdapter().getCount());
        View pension = company.getAdapter().getView(0, null, company);
        assertEquals("养老保险(16%)", text(pension, R.id.name));
        assertEquals("960.00", text(pension, R.id.cost));
    }

    @Test
    public void aQueriedRangeCountsAndSumsItsMonthsAndAnEmptyRangeIsRefused() {
        // viewMonthly opens the full monthly list, whose search menu item leads to the query
        // screen.
        Screens.click(overview.findViewById(R.id.viewMonthly));
        Activity all = Screens.follow(overview);
        Await.until(() -> text(all, R.id.count).startsWith("共"));
        shadowOf(all).clickMenuItem(R.id.action_search);
        Activity query = Screens.follow(all);

        // Both ends on the same month: the screen refuses it before asking the server.
        YearMonth now = YearMonth.now();
        Screens.click(query.findViewById(R.id.beginTimeContainer));
        List<View> picker = new ArrayList<>();
        // The picker dialog's wheels are found by walking its decor view; the first wheel takes
        // the year and the second the month.
        collect(Screens.dialog().getWindow().getDecorView(), picker);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View view : picker) {
            if (view instanceof NumberPicker) {
                wheels.add((NumberPicker) view);
            }
        }
        wheels.get(0).setValue(now.getYear());
        wheels.get(1).setValue(now.getMonthValue());
        // Every TextView reading 确定 in the dialog is clicked to confirm the pick.
        for (View view : picker) {
            if (view instanceof TextView && "确定".equals(((TextView) view).getText().toString())) {
                Screens.click(view);
            }
        }
        // Begin now equals end; btnQuery refuses this with a toast and starts nothing, so equal
        // months are refused as well as a later begin.
        assertEquals(text(query, R.id.endDate), text(query, R.id.beginDate));
        Screens.click(query.findViewById(R.id.btnQuery));
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(query).getNextStartedActivity());

        // The six-month preset spans 7 months counting the current one: 43428.00 = 7 x 6204.00,
        // split into 28728.00 (7 x 4104.00) from the company and 14700.00 (7 x 2100.00) personal.
        Screens.click(query.findViewById(R.id.dateRange_6_month));
        Screens.click(query.findViewById(R.id.btnQuery));
        Activity range = history(query, "共7个月统计数据(元)");
        assertEquals("43428.00", text(range, R.id.totalCost));
        assertEquals("其中公司支出28728.00, 个人支出14700.00", text(range, R.id.companyCostEmployeeCost));
        // Newest first: the row at position 1 is the current month, formatted as the list shows
        // it.
        assertEquals(String.format("%d年%02d月", now.getYear(), now.getMonthValue()), text(row(range, 1), R.id.date));
        // The adapter holds exactly the 7 months the header counts.
        assertEquals(7, ((RecyclerArrayAdapter<?>) rows(range).getAdapter()).getCount());
    }
}
