/*
 * Drives the activation and platform screens under Robolectric against the backend held by
 * BackendRule, then checks both what the screens show and what the backend stored. Each test opens
 * a screen, fills fields with LoginTest.type, clicks through Screens, and moves on by following
 * the started intent, using next when a backend reply must arrive first. Results are handed back
 * down the activity stack with LoginTest.returnResult, from the last screen opened to the first.
 * Assertions read the backend's employees and employeePlatforms tables, through member for the
 * link records, and the user preferences stored on the device.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.backend.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.telralor.android.activity.LoginTest.openLogin;
import static com.telralor.android.activity.LoginTest.pages;
import static com.telralor.android.activity.LoginTest.returnResult;
import static com.telralor.android.activity.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Company platforms: first activation with company codes or a card, activating and switching
 * platforms, managing which show on the login index, and the company introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformActivationTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test; its backend state is what
     * member and the find calls query.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Application context used to read the user preferences a flow leaves behind.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills the three company code fields in order and presses next without waiting, so a caller
     * then reads a toast at once, waits for a dialog through message, or follows the reply through
     * next.
     */
    private static void codes(Activity activity, String cipher, String sn, String secret) {
        type(activity, R.id.cipher, cipher);
        type(activity, R.id.sn, sn);
        type(activity, R.id.secret, secret);
        Screens.click(activity.findViewById(R.id.btn_next));
    }

    /** Waits for the reply that opens the next screen, and opens it. */
    private static Activity next(Activity from) {
        // The start is queued only after the backend reply arrives, so this polls; peek leaves the
        // intent in place for Screens.follow to take.
        Await.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.follow(from);
    }

    private static String message() {
        // Waits for a dialog that has a message view, reads the text, then presses the positive
        // button so the dialog no longer covers the screen for the next step.
        Await.until(() -> Screens.dialog() != null && Screens.dialog().findViewById(R.id.txt_msg) != null);
        String message = ((TextView) Screens.dialog().findViewById(R.id.txt_msg)).getText().toString();
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        return message;
    }

    /** Sends the SMS code to the phone, then submits it with the password. */
    private static void phoneStep(Activity step2, String mobile, String purpose, String password, BackendRule backend) {
        // The code is read from the backend's record for this mobile and purpose, so purpose must
        // match what the screen sends: activate for company codes, activate-receive-code for a
        // card.
        type(step2, R.id.telephone, mobile);
        Screens.click(step2.findViewById(R.id.sendVerifyCode));
        // The backend records the code only after the send request reaches it; idle then lets the
        // screen handle the reply before the code is typed.
        Await.until(() -> backend.backend().lastSmsCode(mobile, purpose) != null);
        Screens.idle();
        type(step2, R.id.verifyCode, backend.backend().lastSmsCode(mobile, purpose));
        type(step2, R.id.password, password);
        type(step2, R.id.rePassword, password);
        Screens.click(step2.findViewById(R.id.btn_done));
        // The screen finishes only after a successful submit, so returning here means the
        // activation went through.
        Await.until(step2::isFinishing);
    }

    /** The laid-out row of a list that shows the name. */
    private static View row(ViewGroup list, String name) {
        // Sizes the list at 480 by 2000 pixels and lays it out, because rows exist as child views
        // only after layout; only laid-out children are searched below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches a row by the text of its R.id.name view; a list with no such row fails the
            // test with the name in the message.
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    /**
     * The link record between a user and a platform; ids are compared through State.same, not
     * equals, and get(0) throws when no link exists.
     */
    private JSONObject member(Object uid, Object platformId) {
        return backend.backend().state().where("employeePlatforms",
                r -> State.same(r.get("uid"), uid) && State.same(r.get("companyPlatformId"), platformId)).get(0);
    }

    @Test
    public void firstActivationMakesTheAccountAndWithOnePlatformGoesStraightToMain() {
        // One valid code set, one platform: the account is made, carries a credit of 20000 on
        // platform 101, and the login flow ends on the main screen.
        LoginActivity login = openLogin();
        Screens.click(login.findViewById(R.id.btn_activate));
        Activity step1 = Screens.follow(login);
        // Step 1 opens with the notice that the details come from the company.
        assertTrue(Screens.texts(step1).contains("以下信息由企业提供"));
        ((CheckBox) step1.findViewById(R.id.agreeProtocol)).setChecked(true);
        codes(step1, "XH2017", "XH0168", "660521");
        Activity step2 = next(step1);
        // Step 2 arrives with the phone number tied to these codes already filled in.
        assertEquals("13600008888", ((TextView) step2.findViewById(R.id.telephone)).getText().toString());

        phoneStep(step2, "13600008888", "activate", "zyt2024", backend);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        JSONObject user = backend.backend().state().find("employees", "mobile", "13600008888");
        assertEquals("赵雨桐", user.getString("name"));
        assertEquals(20000, member(user.get("uid"), 101).getIntValue("credit"));
        // The new account's uid is stored as the current user.
        assertEquals(user.getString("uid"), PreferenceUtil.getUserPref(context, "user_id", null));

        // Results go back step2 to step1 to login; login then finishes and opens MainActivity
        // titled with the platform name.
        returnResult(step2, step1);
        returnResult(step1, login);
        Await.until(login::isFinishing);
        Activity main = Screens.follow(login);
        assertTrue(main instanceof MainActivity);
        assertEquals("星禾科技", ((BaseActivity) main).getToolbarTitle().getText().toString());
    }

    @Test
    public void activationRejectsAnUnknownCipherAUsedCodeAndAWrongSmsCode() {
        // All three rejections happen on one step1 screen: without agreement only a toast shows,
        // while a wrong cipher and an already used code set each raise a dialog.
        LoginActivity login = openLogin();
        Screens.click(login.findViewById(R.id.btn_activate));
        Activity step1 = Screens.follow(login);
        codes(step1, "XH2017", "XH0168", "660521");
        assertEquals("请阅读并同意《星禾用户协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) step1.findViewById(R.id.agreeProtocol)).setChecked(true);
        codes(step1, "XH2071", "XH0168", "660521");
        assertEquals("企业口令不存在，请核对后重新输入", message());
        codes(step1, "XH2017", "XH0003", "117733");
        assertEquals("该激活信息已使用，请直接登录", message());

        codes(step1, "XH2017", "XH0168", "660521");
        Activity step2 = next(step1);
        // The SMS code is typed without sending one; first the mismatched passwords are caught by
        // a toast before any request, then the backend refuses the code.
        type(step2, R.id.verifyCode, "123456");
        type(step2, R.id.password, "zyt2024");
        type(step2, R.id.rePassword, "zyt2025");
        Screens.click(step2.findViewById(R.id.btn_done));
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(step2, R.id.rePassword, "zyt2024");
        Screens.click(step2.findViewById(R.id.btn_done));
        assertEquals("验证码错误或已失效，请重新获取", message());
        // None of the failed attempts created an account for the number.
        assertEquals(null, backend.backend().state().find("employees", "mobile", "13600008888"));
    }

    @Test
    public void aCardActivatesANewAccountAndLeadsToTheChoice() {
        // The card path activates a new user with a credit of 50000 on platform 102 and stores a
        // session token.
        LoginActivity login = openLogin();
        Screens.click(login.findViewById(R.id.btn_activate));
        Activity step1 = Screens.follow(login);
        // Switches from company codes to the card activation screen.
        Screens.click(step1.findViewById(R.id.doukaActive));
        Activity card = Screens.follow(step1);
        assertTrue(card instanceof DouKaActiveActivity);
        ((CheckBox) card.findViewById(R.id.agreeProtocol)).setChecked(true);
        type(card, R.id.douka, "QH6200018801");
        type(card, R.id.password, "803316");
        Screens.click(card.findViewById(R.id.btn_next));
        Activity card2 = next(card);

        phoneStep(card2, "13655550000", "activate-receive-code", "zn123456", backend);
        JSONObject user = backend.backend().state().find("employees", "mobile", "13655550000");
        assertEquals("周宁", user.getString("name"));
        assertEquals(50000, member(user.get("uid"), 102).getIntValue("credit"));
        assertNotNull(PreferenceUtil.getUserPref(context, "user_token", null));

        returnResult(card2, card);
        returnResult(card, step1);
        returnResult(step1, login);
        // Here login opens the platform choice with one page instead of going to the main screen.
        Activity choose = Screens.follow(login);
        assertTrue(choose instanceof ChoosePlatformActivity);
        assertEquals(1, pages(choose));
    }

    @Test
    public void anActivatedCardOffersToLogIn() {
        // Opened directly rather than from login; the card used here is already activated, so
        // sending the code brings a dialog instead of a code.
        Activity step1 = Screens.open(UserActivateActivity.class);
        Screens.click(step1.findViewById(R.id.doukaActive));
        Activity card = Screens.follow(step1);
        ((CheckBox) card.findViewById(R.id.agreeProtocol)).setChecked(true);
        type(card, R.id.douka, "QH6200018802");
        type(card, R.id.password, "271950");
        Screens.click(card.findViewById(R.id.btn_next));
        Activity card2 = next(card);
        type(card2, R.id.telephone, "13655550000");
        Screens.click(card2.findViewById(R.id.sendVerifyCode));
        Await.until(() -> Screens.dialog() != null);
        assertTrue(Screens.texts(card2).contains("该卡已激活，请使用激活时的手机号登录"));
        assertEquals("去登录", ((TextView) Screens.dialog().findViewById(R.id.btn_pos)).getText().toString());
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        // The dialog's 去登录 button finishes the card screen with RESULT_OK.
        assertTrue(card2.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card2).getResultCode());
    }

    @Test
    public void activatingFromTheDrawerListsThePlatformsAndAnInvitationIsAcceptedWithItsCodes() {
        // Signed in as user 10001 on platform 101 before the main screen opens.
        backend.signIn(10001, "101", "星禾科技");
        Activity main = Screens.open(MainActivity.class);
        // the main screen's platform pop-up comes first, so the activation's messages stay on top
        backend.settle();
        // Activation from the drawer lands on the switcher and marks the link to platform 8001
        // active.
        Screens.click(main.findViewById(R.id.menu_activate));
        Activity activate = Screens.follow(main);
        assertTrue(Screens.texts(activate).contains("以下信息由企业提供"));
        codes(activate, "HG2019", "HG0007", "204060");
        Activity switcher = next(activate);
        assertTrue(switcher instanceof SwitchPlatformActivity);
        assertEquals(1, member(10001, 8001).getIntValue("isActive"));
        ViewGroup list = switcher.findViewById(R.id.listView);
        // The list is a RecyclerView filled after an asynchronous load; three platforms are
        // awaited before rows are read.
        Await.until(() -> ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, row(list, "青禾物流集团").findViewById(R.id.isActive).getVisibility());
        assertEquals(View.GONE, row(list, "禾光文旅").findViewById(R.id.isActive).getVisibility());

        // The invitation from 青禾物流集团 asks for its codes.
        Screens.click(row(list, "青禾物流集团"));
        // Tapping the invited, inactive row starts ActivatePlatformActivity with the invitation id
        // 502, which is opened by hand from that intent.
        Intent invitation = shadowOf(switcher).getNextStartedActivity();
        assertEquals("502", invitation.getStringExtra("id"));
        activate = Screens.open(ActivatePlatformActivity.class, invitation);
        assertTrue(((TextView) activate.findViewById(R.id.prompt)).getText().toString().startsWith("系统检测到“青禾物流集团”邀请您加入"));
        codes(activate, "XH2017", "XH0168", "660521");
        // A valid code set for another platform is refused because it does not match the
        // invitation.
        assertEquals("激活信息与邀请的企业平台不符", message());
        codes(activate, "QH2018", "QH0025", "318822");
        switcher = next(activate);
        assertEquals(1, member(10001, 102).getIntValue("isActive"));

        // An active platform is switched to.
        ViewGroup list2 = switcher.findViewById(R.id.listView);
        Await.until(() -> ((android.support.v7.widget.RecyclerView) list2).getAdapter().getItemCount() == 3);
        // Tapping an active row finishes the switcher with RESULT_OK and stores platform 102 with
        // its name as current.
        Screens.click(row(list2, "青禾物流集团"));
        assertTrue(switcher.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(switcher).getResultCode());
        assertEquals("102", PreferenceUtil.getUserPref(context, "user_company_platform_id", null));
        assertEquals("青禾物流集团", PreferenceUtil.getUserPref(context, "user_company_platform_name", null));
    }

    @Test
    public void theManagerHidesAPlatformFromTheIndexButNotTheLastOneAndEntersAPlatform() {
        // Signed in with no platform, so the choice screen shows two pages, one per displayed
        // platform.
        backend.signIn(10001, null, null);
        Activity choose = Screens.open(ChoosePlatformActivity.class);
        assertEquals(2, pages(choose));
        Screens.click(choose.findViewById(R.id.platform_manager));
        Activity manager = Screens.follow(choose);
        ListView shown = manager.findViewById(R.id.showListView);
        ListView hidden = manager.findViewById(R.id.hideListView);
        Await.until(() -> shown.getCount() == 2);
        assertTrue(Screens.texts(manager).contains("在登录首页显示的平台"));

        // Edit mode shows the switches that move a platform between the shown and hidden lists.
        shadowOf(manager).clickMenuItem(R.id.action_edit);
        SwitchCompat toggle = row(shown, "青禾物流集团").findViewById(R.id.switchButton);
        toggle.setPressed(true);
        toggle.performClick();
        // Hiding asks for confirmation first; confirming moves the row and sets isEmployeeDisplay
        // to 0 in the backend.
        assertTrue(Screens.texts(manager).contains("隐藏的平台将不会在登录首页显示，您可随时恢复显示已隐藏的平台"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        Await.until(() -> shown.getCount() == 1 && hidden.getCount() == 1);
        assertEquals(0, member(10001, 102).getIntValue("isEmployeeDisplay"));

        // The remaining shown platform cannot be hidden: a dialog says so and the switch stays
        // checked.
        toggle = row(shown, "星禾科技").findViewById(R.id.switchButton);
        toggle.setPressed(true);
        toggle.performClick();
        assertEquals("您当前仅有一个平台，该平台不能隐藏", message());
        assertTrue(toggle.isChecked());

        // Leaving the manager sends its result back, and the choice screen reloads down to one
        // page.
        manager.onBackPressed();
        returnResult(manager, choose);
        Await.until(() -> pages(choose) == 1);

        Screens.click(choose.findViewById(R.id.platform_manager));
        manager = Screens.follow(choose);
        ListView shown2 = manager.findViewById(R.id.showListView);
        Await.until(() -> shown2.getCount() == 1);
        // Tapping a shown row enters that platform, stores 101 as current and opens MainActivity.
        shown2.performItemClick(row(shown2, "星禾科技"), 0, 0);
        assertEquals("101", PreferenceUtil.getUserPref(context, "user_company_platform_id", null));
        assertTrue(Screens.follow(manager) instanceof MainActivity);
    }

    @Test
    public void theToolbarTitleOpensTheCompanyIntroduction() {
        // The toolbar title opens CompanyIndexActivity, whose WebView receives the introduction
        // through loadDataWithBaseURL and whose logo is visible.
        backend.signIn(10001, "101", "星禾科技");
        Activity main = Screens.open(MainActivity.class);
        Screens.click(((BaseActivity) main).getToolbarTitle());
        Activity index = Screens.follow(main);
        assertTrue(index instanceof CompanyIndexActivity);
        WebView web = index.findViewById(R.id.webView);
        Await.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("星禾科技成立于2009年"));
        assertEquals(View.VISIBLE, index.findViewById(R.id.companyLogo).getVisibility());
    }
}
