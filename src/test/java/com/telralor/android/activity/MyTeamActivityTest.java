/*
 * Robolectric tests that drive the team screen of a signed-in employee by real clicks and check
 * what each screen shows and what the backend records hold afterwards. Each test signs in through
 * the rule, opens MyTeamActivity and waits for its first load. From there it follows every
 * activity a click starts with Screens.follow, asserting its type and waiting for its data before
 * reading views. The static helpers read TextViews by id, lay out lists at a fixed size so each
 * row has a view holder, and chain taps. Some tests edit backend records between steps so the next
 * server call sees a changed balance or a new record.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.model.ModifyPayPasswordType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My team on platform 101 (星禾科技): 王晓明 (10001) sits in 研发中心 / 移动开发部 with 赵敏 and 吴磊; he
 * has sent bonuses to or received them from 吴磊, 孙浩, 陈志强, 赵敏 and 李静, two of the received ones
 * unread.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {

    /**
     * Every read or write of server records goes through this rule, which is why team and credit
     * are instance methods while the view helpers are static.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Signs the uid in on platform 101 and opens the team screen. Waiting until the platform name
     * is filled in means the first load has come back, so callers can read the department and the
     * list at once.
     */
    private MyTeamActivity team(int uid) {
        backend.signIn(uid, "101", "星禾科技");
        MyTeamActivity team = Screens.open(MyTeamActivity.class);
        Await.until(() -> text(team, R.id.companyPlatformName).equals("星禾科技"));
        return team;
    }

    /**
     * Searches the whole window through the decor view, so the lookup matches the View overload
     * used on list rows and fragment views; a view that is not a TextView makes the cast fail.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Accepts either an EasyRecyclerView, taking its inner RecyclerView, or a plain RecyclerView
     * under the id.
     */
    private static RecyclerView list(View parent, int id) {
        View view = parent.findViewById(id);
        RecyclerView list = view instanceof EasyRecyclerView ? ((EasyRecyclerView) view).getRecyclerView() : (RecyclerView) view;
        // A RecyclerView creates view holders only during layout, so measuring and laying it out
        // at exactly 480 by 4000 binds every row that fits; without this,
        // findViewHolderForAdapterPosition returns null and the callers throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The names the list's rows show, in order. */
    private static List<String> names(View parent, int id) {
        // Positions are read in adapter order. Rows with no R.id.name view are skipped, so the
        // result can be shorter than the item count.
        RecyclerView list = list(parent, id);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name);
            if (name != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    /** Taps a row; returns the tapped screen, for the caller to follow what it started. */
    private static Activity tapped(Activity activity, int listId, int position) {
        // Only the click happens here; the started activity stays queued, so the caller decides
        // whether tap, structure or homePage follows it.
        Screens.click(list(activity.getWindow().getDecorView(), listId).findViewHolderForAdapterPosition(position).itemView);
        return activity;
    }

    /**
     * Clicks the row and then opens whatever activity the click started, returning that new
     * screen.
     */
    private static Activity tap(Activity activity, int listId, int position) {
        return Screens.follow(tapped(activity, listId, position));
    }

    /**
     * Follows the screen that from started and asserts it is the organization chart. The wait on
     * the crumbs adapter covers the chart's load, after which the crumb names, root first, must
     * equal the given path exactly, for example three crumbs for a department two levels below the
     * platform.
     */
    private static Activity structure(Activity from, String... crumbs) {
        Activity structure = Screens.follow(from);
        assertTrue(structure instanceof MyTeamOrganizationalStructureActivity);
        Await.until(() -> list(structure.getWindow().getDecorView(), R.id.crumbsListView).getAdapter() != null);
        assertEquals(Arrays.asList(crumbs), names(structure.getWindow().getDecorView(), R.id.crumbsListView));
        return structure;
    }

    private static Activity homePage(Activity opened, String name) {
        // The name check doubles as the wait for the profile request, so callers can read every
        // other field at once.
        assertTrue(opened instanceof PersonalHomePageActivity);
        Await.until(() -> text(opened, R.id.name).equals(name));
        return opened;
    }

    /** From the team screen through the search to the colleague's page. */
    private static Activity search(MyTeamActivity team, String name) {
        // The result row is tapped at position 0, so the search term must put the wanted colleague
        // first.
        Screens.click(team.findViewById(R.id.searchContainer));
        Activity search = Screens.follow(team);
        ((EditText) search.findViewById(R.id.edittextName)).setText(name);
        Await.until(() -> names(search.getWindow().getDecorView(), R.id.listView).contains(name));
        return homePage(tap(search, R.id.listView, 0), name);
    }

    /**
     * Returns the live record rather than a copy of its fields, so put calls on it change what the
     * server sees next. Credit is kept in hundredths: 128050 is the 1280.50 the bonus screen
     * shows. get(0) throws if the uid has no record on platform 101.
     */
    private JSONObject credit(int uid) {
        return backend.backend().state().where("employeePlatforms",
                r -> r.getIntValue("uid") == uid && r.getIntValue("companyPlatformId") == 101).get(0);
    }

    @Test
    public void teamListsTheColleaguesInteractedWithAndOpensTheirPage() {
        // The list holds colleagues the user has exchanged bonuses with, in this fixed order, and
        // tapping position 1 opens the second of them.
        MyTeamActivity team = team(10001);
        assertEquals("移动开发部", text(team, R.id.department));
        assertEquals(Arrays.asList("吴磊", "孙浩", "陈志强", "赵敏", "李静"), names(team.getWindow().getDecorView(), R.id.listView));

        Activity page = homePage(tap(team, R.id.listView, 1), "孙浩");
        assertEquals("平台开发部", text(page, R.id.department));
        assertEquals("后端开发工程师", text(page, R.id.position));
        assertEquals("2015年11月16日", text(page, R.id.workInfoEntryTime));
        assertEquals("处女座", text(page, R.id.birthInfoStar));
        // On a colleague's page the bonus button shows and the interaction entry is hidden, the
        // reverse of the user's own page in the test below.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sendBonus).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.interactionContainer).getVisibility());
    }

    @Test
    public void aColleaguesPageLeadsToTheBirthdayGreetingAndTheDepartment() {
        Activity page = homePage(tap(team(10001), R.id.listView, 1), "孙浩");
        // The birthday block opens the greeting screen for the same colleague, and the work block
        // then opens the chart at that colleague's department, with its path from the root as
        // crumbs.
        Screens.click(page.findViewById(R.id.birthInfoContainer));
        Activity greeting = Screens.follow(page);
        assertTrue(greeting instanceof BirthdayRegardActivity);
        Await.until(() -> text(greeting, R.id.name).equals("孙浩"));

        Screens.click(page.findViewById(R.id.workInfoContainer));
        structure(page, "星禾科技", "研发中心", "平台开发部");
    }

    @Test
    public void theChartsCrumbsFollowThePathFromTheRoot() {
        MyTeamActivity team = team(10001);
        // The department block opens the chart at the user's own department; its three members
        // match the "(3)" count the parent level shows for it further down.
        Screens.click(team.findViewById(R.id.departmentContainer));
        Activity mobile = structure(team, "星禾科技", "研发中心", "移动开发部");
        assertEquals(Arrays.asList("王晓明", "赵敏", "吴磊"), names(mobile.getWindow().getDecorView(), R.id.listView));

        // Crumb 1 is one level up. There the department list offers both departments and the
        // member list shows only the person placed directly at that level.
        Activity center = structure(tapped(mobile, R.id.crumbsListView, 1), "星禾科技", "研发中心");
        assertEquals(Arrays.asList("移动开发部", "平台开发部"), names(center.getWindow().getDecorView(), R.id.departmentListView));
        assertEquals("(3)", text(list(center.getWindow().getDecorView(), R.id.departmentListView)
                .findViewHolderForAdapterPosition(0).itemView, R.id.count));
        assertEquals(Arrays.asList("陈志强"), names(center.getWindow().getDecorView(), R.id.listView));

        // Tapping department row 1 goes back down, into the second department, whose first member
        // opens a home page.
        Activity platform = structure(tapped(center, R.id.departmentListView, 1), "星禾科技", "研发中心", "平台开发部");
        homePage(tap(platform, R.id.listView, 0), "孙浩");

        // The first crumb leads back to the team screen.
        assertTrue(tap(platform, R.id.crumbsListView, 0) instanceof MyTeamActivity);
    }

    @Test
    public void searchFindsColleaguesAsYouType() {
        MyTeamActivity team = team(10001);
        Screens.click(team.findViewById(R.id.searchContainer));
        Activity search = Screens.follow(team);
        EditText name = search.findViewById(R.id.edittextName);
        name.setText("张三");
        Await.until(() -> search.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals("未找到关于\"张三\"的同事", text(search, R.id.emptyView));
        name.setText("静");
        Await.until(() -> names(search.getWindow().getDecorView(), R.id.listView).equals(Arrays.asList("李静")));
        homePage(tap(search, R.id.listView, 0), "李静");
    }

    @Test
    public void aBonusAboveTheBalanceOrWithAWrongPayPasswordIsRefusedAndAGoodOneMovesTheCredit() {
        Activity page = search(team(10001), "孙浩");
        Screens.click(page.findViewById(R.id.sendBonus));
        Activity bonus = Screens.follow(page);
        Await.until(() -> text(bonus, R.id.name).equals("孙浩"));
        assertEquals("账户余额: 1280.50积分", text(bonus, R.id.creditTips));
        EditText amount = bonus.findViewById(R.id.sendCredit);
        amount.setText(".");
        amount.getText().delete(0, 1); // the "0" put before the point is deleted
        // With only the point left, the big amount reads as zero instead of failing.
        assertEquals("0.00", text(bonus, R.id.creditBig));
        // 1280.51 is one hundredth above the 1280.50 balance, so the error shows and OK is
        // disabled; 16.80 is within the balance and enables it.
        amount.setText("1280.51");
        assertEquals(View.VISIBLE, bonus.findViewById(R.id.errorTips).getVisibility());
        assertFalse(bonus.findViewById(R.id.btnOK).isEnabled());
        amount.setText("16.80");
        assertTrue(bonus.findViewById(R.id.btnOK).isEnabled());

        // OK asks for the pay password in a dialog; a wrong one gives the error text and leaves
        // the bonus screen open.
        Screens.click(bonus.findViewById(R.id.btnOK));
        ((EditText) Screens.dialog().findViewById(R.id.payPassword)).setText("111111");
        Await.until(() -> Screens.texts(bonus).contains("支付密码错误，请重试"));

        // Spent elsewhere meanwhile: the server refuses what the balance no longer covers.
        credit(10001).put("credit", 1000);
        // The error's negative button brings back a password dialog. The right password now meets
        // the server's check: 1000 (10.00) is below 1680 (16.80), and the receiver's 15000 stays
        // unchanged.
        Screens.click(Screens.dialog().findViewById(R.id.btn_neg));
        ((EditText) Screens.dialog().findViewById(R.id.payPassword)).setText("135790");
        Await.until(() -> Screens.texts(bonus).contains("积分余额不足"));
        assertEquals(15000, credit(17002).getIntValue("credit"));

        // Restoring the balance and pressing OK again with the right password sends the bonus. The
        // screen finishes and 1680 hundredths, the 16.80 typed, move from sender to receiver.
        credit(10001).put("credit", 128050);
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        Screens.click(bonus.findViewById(R.id.btnOK));
        ((EditText) Screens.dialog().findViewById(R.id.payPassword)).setText("135790");
        Await.until(bonus::isFinishing);
        assertEquals("红包已发出", ShadowToast.getTextOfLatestToast());
        assertEquals(128050 - 1680, credit(10001).getIntValue("credit"));
        assertEquals(15000 + 1680, credit(17002).getIntValue("credit"));
    }

    @Test
    public void myOwnPageListsMyInteractionsAndReadingThemClearsTheNewMark() {
        // On the user's own page the bonus button is hidden and the new mark shows, since some
        // received interactions are unread.
        Activity page = search(team(10001), "王晓明");
        assertEquals(View.VISIBLE, page.findViewById(R.id.hasNew).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sendBonus).getVisibility());

        // A birthday greeting sent from the birthday page counts among the interactions.
        JSONObject regard = new JSONObject();
        regard.put("fromUid", 10002);
        regard.put("toUid", 10001);
        regard.put("companyPlatformId", 101);
        regard.put("giftId", 16302);
        regard.put("content", "生日快乐！");
        regard.put("createTime", "2026-12-01 09:00");
        backend.backend().state().insert("regards", regard);
        Screens.click(page.findViewById(R.id.interactionContainer));
        FragmentActivity interactions = (FragmentActivity) Screens.follow(page);
        assertTrue(Screens.texts(interactions).containsAll(Arrays.asList("我收到的", "我发出的")));
        // Fragment 0 is the received tab and fragment 1 the sent tab. Both load on their own, so
        // the wait covers both counts before any row is read.
        List<Fragment> tabs = interactions.getSupportFragmentManager().getFragments();
        Await.until(() -> names(tabs.get(0).getView(), R.id.recyclerView).size() == 4
                && names(tabs.get(1).getView(), R.id.recyclerView).size() == 2);
        assertEquals(Arrays.asList("李静", "吴磊", "陈志强", "赵敏"), names(tabs.get(0).getView(), R.id.recyclerView));
        RecyclerView received = list(tabs.get(0).getView(), R.id.recyclerView);
        assertEquals("给你送来了生日礼物：鲜花一束", text(received.findViewHolderForAdapterPosition(0).itemView, R.id.title));
        assertEquals("给你发了一个8.88积分的红包", text(received.findViewHolderForAdapterPosition(1).itemView, R.id.title));
        assertEquals(Arrays.asList("孙浩", "李静"), names(tabs.get(1).getView(), R.id.recyclerView));

        // Opening a fresh home page by id, with the id passed as a string, shows whether the
        // unread state changed on the server once the interactions were viewed.
        Intent again = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class).putExtra("homePageId", "10001");
        Activity reopened = homePage(Screens.open(PersonalHomePageActivity.class, again), "王晓明");
        assertEquals(View.GONE, reopened.findViewById(R.id.hasNew).getVisibility());
    }

    @Test
    public void withoutAPayPasswordTheBonusLeadsToSettingOne() {
        // Uid 10002 has no pay password. Sending a bonus shows a prompt instead of the bonus
        // screen, and its positive button starts the set-password screen with the SET type wrapped
        // by Parceler. The intent is only inspected, not opened.
        MyTeamActivity team = team(10002);
        Activity page = homePage(tap(team, R.id.listView, 0), "陈志强");
        Screens.click(page.findViewById(R.id.sendBonus));
        assertTrue(Screens.texts(page).contains("请设置支付密码后操作"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ForgetPayPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ModifyPayPasswordType.SET, Parcels.unwrap(next.getParcelableExtra("type")));
    }
}
