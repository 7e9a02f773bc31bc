/*
 * Tests the welfare screens with Robolectric against the backend in BackendRule: a scene's gift
 * packs, my welfare list with its status, scene and publish-date filters, the holiday calendar
 * tabs, and birthday greetings. Each test signs in first. Lists load asynchronously, so tests wait
 * with Await.until and then call rows to lay a RecyclerView out, since unlaid lists have no child
 * views to read or click. The withText helper finds views by their visible label where no id is
 * available. The names helper reads the adapter's order, and pickDate drives the platform date
 * picker.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.model.WelfareListItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Welfare of a scene, my welfare list with its filters, the holiday calendar and birthday
 * greetings, against the stand-in (employee 10001 on 星禾科技 unless said otherwise).
 */
@RunWith(RobolectricTestRunner.class)
public class WelfareScreensTest {

    /**
     * Supplies the backend whose welfares and regards tables the assertions read back.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lays the list out tall enough for every row. */
    private static RecyclerView rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, Math.max(2000, list.getMeasuredHeight()));
        return list;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string exactly, or null when none matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aScenesWelfareShowsItsPacksReceivesItAndOpensAPack() {
        backend.signIn(10001, "101", "星禾科技");
        // The scene id travels as a query parameter of the intent's data URI, the way a link would
        // open the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWelfareActivity.class)
                .setData(Uri.parse("telralor://welfare?sceneId=16001"));
        MyWelfareActivity activity = Screens.open(MyWelfareActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.listView);
        Await.until(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("生日关怀", text(activity, R.id.toolbar_title));
        assertEquals("生日当月可领取，过期未领视为放弃", text(activity, R.id.tips));
        View first = rows(list).getChildAt(0);
        assertEquals("生日报销礼包", text(first, R.id.title));
        assertEquals("报销额度200元", text(first, R.id.content));
        assertEquals(View.VISIBLE, first.findViewById(R.id.coverIcon).getVisibility());
        assertEquals("生日现金红包", text(list.getChildAt(1), R.id.title));
        // Opening the scene marks welfare 16102 as read in the backend.
        assertEquals(1, backend.backend().state().find("welfares", "id", 16102).getIntValue("isRead"));

        // Clicking a pack starts WebViewActivity with the pack's page passed in the "url" extra.
        Screens.click(first);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://welfare.telralor.example/gift-pack/16203", web.getStringExtra("url"));
    }

    /**
     * Collects welfare names in adapter order, so the assertions check both which items are shown
     * and their order.
     */
    private static List<String> names(RecyclerArrayAdapter<WelfareListItem> adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).getWelfareName());
        }
        return names;
    }

    /**
     * Takes a 1-based month, while DatePickerDialog counts from 0, so 6 becomes 5 for June.
     * Confirms with the positive button and lets the UI settle.
     */
    private static void pickDate(View field, int year, int month, int day) {
        Screens.click(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myWelfareListNarrowsByStatusSceneAndPublishDateAndOpensAnItem() {
        backend.signIn(10001, "101", "星禾科技");
        Activity activity = Screens.open(MyWelfareListActivity.class);
        EasyRecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerArrayAdapter<WelfareListItem> adapter = (RecyclerArrayAdapter<WelfareListItem>) list.getRecyclerView().getAdapter();
        // All five welfares load, newest first.
        Await.until(() -> adapter.getCount() == 5);
        assertEquals(asList("2025年春节福利", "2024年中秋节福利", "2024年端午节福利", "2024年生日礼包", "入职五周年纪念"), names(adapter));
        View newest = rows(list.getRecyclerView()).getChildAt(0);
        assertEquals("节日福利", text(newest, R.id.content));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.sceneIcon).getVisibility());

        View status = activity.findViewById(R.id.myWelfareStatusView);
        // Each filter opens its menu through the container first. The two status choices split the
        // five items into two and three.
        Screens.click(activity.findViewById(R.id.welfareStatusContainer));
        Screens.click(status.findViewById(R.id.yiLingQu));
        Await.until(() -> names(adapter).equals(asList("2024年端午节福利", "入职五周年纪念")));
        Screens.click(activity.findViewById(R.id.welfareStatusContainer));
        Screens.click(status.findViewById(R.id.weiLingQu));
        Await.until(() -> names(adapter).equals(asList("2025年春节福利", "2024年中秋节福利", "2024年生日礼包")));

        Screens.click(activity.findViewById(R.id.sceneContainer));
        // The scene menu's first entry is the all-scenes choice. The scene is then picked by its
        // label, since the menu entries are built at run time.
        ViewGroup scenes = activity.findViewById(R.id.menuContainer);
        assertEquals("全部场景", ((TextView) scenes.getChildAt(0)).getText().toString());
        Screens.click(withText(scenes, "节日福利"));
        Await.until(() -> names(adapter).equals(asList("2025年春节福利", "2024年中秋节福利")));

        View dates = activity.findViewById(R.id.myWelfarePublishDateView);
        Screens.click(activity.findViewById(R.id.publishDateContainer));
        pickDate(dates.findViewById(R.id.publishBeginDate), 2024, 6, 1);
        pickDate(dates.findViewById(R.id.publishEndDate), 2024, 12, 31);
        // The chosen begin date is shown without zero padding, as year-month-day.
        assertEquals("2024-6-1", text(dates, R.id.publishBeginDate));
        // The date range only takes effect when btnOK is pressed. It narrows the list to the one
        // welfare published inside it.
        Screens.click(dates.findViewById(R.id.btnOK));
        Await.until(() -> names(adapter).equals(asList("2024年中秋节福利")));

        // Items in this list open WebViewActivity2, unlike the scene screen, which opens
        // WebViewActivity.
        Screens.click(rows(list.getRecyclerView()).getChildAt(0));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity2.class.getName(), web.getComponent().getClassName());
        assertEquals("https://welfare.telralor.example/welfare/16104", web.getStringExtra("url"));
    }

    @Test
    public void theHolidayCalendarHasATabPerGroupListingItsHolidays() {
        backend.signIn(10001, "101", "星禾科技");
        Activity activity = Screens.open(HolidayWelfareDetailActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The adapter is null until the groups arrive, so the null test keeps the wait from
        // throwing.
        Await.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        View tabs = activity.findViewById(R.id.magic_indicator);
        assertTrue(withText(tabs, "法定节假日") != null);

        // Clicking the second tab's label moves the pager to index 1.
        Screens.click(withText(tabs, "企业福利假"));
        assertEquals(1, pager.getCurrentItem());
        // The pager is measured and laid out at a fixed 480×800 so that its pages and their rows
        // exist to be searched.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        View page = withText(pager, "夏季休假");
        // The holiday label's grandparent is the whole row that holds its duration and dates.
        View row = (View) page.getParent().getParent();
        assertEquals("5天", text(row, R.id.duration));
        assertEquals("2025-07-14", text(row, R.id.beginTime));
        assertEquals("2025-07-18", text(row, R.id.endTime));
        assertTrue(withText(pager, "年会假") != null);
    }

    /**
     * Opens the greeting screen for the given colleague through the "homePageId" extra and returns
     * once the name has loaded.
     */
    private BirthdayRegardActivity greet(String homePageId) {
        BirthdayRegardActivity activity = Screens.open(BirthdayRegardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BirthdayRegardActivity.class).putExtra("homePageId", homePageId));
        Await.until(() -> text(activity, R.id.name).length() > 0);
        return activity;
    }

    @Test
    public void aBirthdayGreetingGoesWithTheChosenGiftAndIsShownNextTime() {
        backend.signIn(10001, "101", "星禾科技");
        BirthdayRegardActivity activity = greet("10002");
        assertEquals("李静", text(activity, R.id.name));
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        LocalDate next = LocalDate.of(today.getYear(), 11, 3);
        // A birthday already past this year is counted to the same day next year, so the count is
        // never negative. It is zero only on the day itself, when the screen shows the greeting
        // text instead of a number.
        long days = ChronoUnit.DAYS.between(today, next.isBefore(today) ? next.plusYears(1) : next);
        assertEquals(days > 0 ? String.valueOf(days) : "，生日快乐",
                text(activity, days > 0 ? R.id.day : R.id.shengRiHaiYouText));
        assertEquals(3, ((ListView) activity.findViewById(R.id.leftListView)).getAdapter().getCount());
        assertEquals("爱笑", ((ListView) activity.findViewById(R.id.rightListView)).getAdapter().getItem(0));
        RecyclerView gifts = rows(activity.findViewById(R.id.giftPackList));
        assertEquals("鲜花一束", text(gifts.getChildAt(1), R.id.name));

        TextView content = activity.findViewById(R.id.content);
        // Empty content is refused with a toast before anything is sent.
        content.setText("");
        Screens.click(activity.findViewById(R.id.sendRegard));
        assertEquals("请输入生日祝福语", ShadowToast.getTextOfLatestToast());

        content.setText("小李生日快乐！");
        // Choosing gift row 1 makes the stored giftId 16302. fromUid is the signed-in employee
        // 10001.
        Screens.click(gifts.getChildAt(1));
        Screens.click(activity.findViewById(R.id.sendRegard));
        Await.until(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject regard = backend.backend().state().find("regards", "toUid", "10002");
        assertEquals(16302, regard.getIntValue("giftId"));
        assertEquals("10001", regard.getString("fromUid"));

        // Reopening the screen for the same colleague shows the greeting just saved.
        assertEquals("小李生日快乐！", text(greet("10002"), R.id.content));
    }

    @Test
    public void withoutAGiftToChooseNoGreetingIsSent() {
        // This employee's company offers no gifts, so sending is refused for the missing gift and
        // the regards table stays empty.
        backend.signIn(10003, "102", "青禾物流集团");
        BirthdayRegardActivity activity = greet("10001");
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.giftPackList)).getAdapter().getItemCount());
        Screens.click(activity.findViewById(R.id.sendRegard));
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.backend().state().table("regards").isEmpty());
    }
}
