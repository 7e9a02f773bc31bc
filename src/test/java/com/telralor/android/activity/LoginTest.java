/*
 * Drives the login screens under Robolectric against a BackendRule server: phone login and the
 * platform choice, local and server-side rejections, the wait dialog's lifetime, the cached
 * company splash, activation that binds an existing account, and the company-token form. The
 * static helpers are shared steps that open the login screen past its permission request, fill
 * fields, hand results back the way the system would, and wait for the platform banner before
 * counting or tapping its pages. Tests chain screens with Screens.follow and read stored login
 * state through PreferenceUtil, so each preference assertion must come after a wait for the
 * request that writes it.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.base.BaseActivity;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.view.ProgressDialogView;
import com.telralor.android.view.banner.BannerBaseAdapter;
import com.telralor.android.view.banner.BannerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and login: the company splash ad, phone and password login with the platform choice,
 * binding an existing account during activation, and the company-token form.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A fresh backend for each test; tests also read its state records directly and lock on that
     * state to hold replies back.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /** The login screen, past the permission request it makes on start. */
    static LoginActivity openLogin() {
        LoginActivity login = Screens.open(LoginActivity.class);
        // getNextStartedActivity removes the intent it returns, so the loop idles until the login
        // screen has stopped starting activities such as the permission request.
        while (shadowOf(login).getNextStartedActivity() != null) {
            Screens.idle();
        }
        return login;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hands a finished screen's result to the screen that started it for one, as the system does. */
    static void returnResult(Activity child, Activity parent) {
        // Only a finishing child carries a result; the child's own intent stands in as the request
        // the parent receives.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idling runs whatever the parent's onActivityResult posted, such as its next request or
        // screen start.
        Screens.idle();
    }

    /** Waits for the login index's pages and enters the named platform. */
    static Activity enter(Activity choose, String name) {
        BannerView banner = choose.findViewById(R.id.bannerView);
        // The adapter is set only after the platform list arrives, so both a non-null adapter and
        // a real count above zero are awaited.
        Await.until(() -> banner.getAdapter() != null && ((BannerBaseAdapter<?>) banner.getAdapter()).getRealCount() > 0);
        // Idling lays the pages out as banner children, which the loop below searches.
        Screens.idle();
        // Searches attached child views by their name text, not adapter positions; if no laid-out
        // page has the name, the AssertionError below is thrown.
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if (name.equals(((TextView) page.findViewById(R.id.name)).getText().toString())) {
                Screens.click(page.findViewById(R.id.btn_done));
                return Screens.follow(choose);
            }
        }
        throw new AssertionError("no page for " + name);
    }

    static int pages(Activity choose) {
        BannerView banner = choose.findViewById(R.id.bannerView);
        Await.until(() -> banner.getAdapter() != null && ((BannerBaseAdapter<?>) banner.getAdapter()).getRealCount() > 0);
        // Returns the adapter's real count rather than the banner's child count.
        return ((BannerBaseAdapter<?>) banner.getAdapter()).getRealCount();
    }

    @Test
    public void loginThenChoosingAPlatformReachesMainWithItsName() {
        LoginActivity login = openLogin();
        type(login, R.id.account, "13812345678");
        type(login, R.id.password, "xh123456");
        Screens.click(login.findViewById(R.id.btn_login));
        // The login screen finishes only after the server reply, and only then are the token and
        // user id stored.
        Await.until(login::isFinishing);
        assertNotNull(PreferenceUtil.getUserPref(context, "user_token", null));
        assertEquals("10001", PreferenceUtil.getUserPref(context, "user_id", null));

        Activity choose = Screens.follow(login);
        assertTrue(choose instanceof ChoosePlatformActivity);
        assertEquals(2, pages(choose));
        Activity main = enter(choose, "星禾科技");
        assertTrue(main instanceof MainActivity);
        assertEquals("星禾科技", ((BaseActivity) main).getToolbarTitle().getText().toString());
    }

    @Test
    public void anEmptyPhoneOrAWrongPasswordKeepsTheLoginScreen() {
        LoginActivity login = openLogin();
        Screens.click(login.findViewById(R.id.btn_login));
        // An empty phone is rejected locally with a toast, before any request is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.account, "13812345678");
        type(login, R.id.password, "xh654321");
        Screens.click(login.findViewById(R.id.btn_login));
        // A wrong password reaches the server and comes back as a dialog; the token stays unset
        // and the screen stays open.
        Await.until(() -> Screens.dialog() != null);
        assertTrue(Screens.texts(login).contains("手机号或密码错误"));
        assertNull(PreferenceUtil.getUserPref(context, "user_token", null));
        assertTrue(!login.isFinishing());
    }

    /** A screen closed while it waits for the server takes its wait dialog with it. */
    @Test
    public void closingTheLoginScreenWhileItWaitsClosesItsWaitDialog() {
        // Built with a controller instead of Screens.open so the test can step the screen through
        // pause, stop and destroy itself.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        type(login, R.id.account, "13812345678");
        type(login, R.id.password, "xh123456");
        ShadowWindowManagerImpl windows = Shadow.extract(login.getWindowManager());
        synchronized (backend.backend().state()) { // the reply waits until the screen is gone
            Screens.click(login.findViewById(R.id.btn_login));
            // The wait dialog is added to the window synchronously by the click, while the reply
            // is still held by the lock.
            assertTrue(windows.getViews().stream().anyMatch(view -> view instanceof ProgressDialogView));
            controller.pause().stop().destroy();
            // After destroy, no wait dialog may remain attached to the window manager.
            assertTrue(windows.getViews().stream().noneMatch(view -> view instanceof ProgressDialogView));
        }
    }

    @Test
    public void theCompanySplashIsCachedByMainAndShownAfterActivationThenATapOpensItsTarget() {
        // The main screen fetches the platform's splash and downloads its cover.
        backend.signIn(10002, "101", "星禾科技");
        Screens.open(MainActivity.class);
        File cover = new File(context.getFilesDir(), "splash/splash.png");
        Await.until(() -> cover.length() > 0);
        // The cached splash record holds the target page that a tap on the cover opens later in
        // this test.
        assertTrue(PreferenceUtil.getUserPref(context, "cache_splash_screen", "").contains("anniversary.html"));

        // An activation that leaves exactly one active platform goes on through the splash.
        LoginActivity login = openLogin();
        Screens.click(login.findViewById(R.id.btn_activate));
        Intent activate = shadowOf(login).getNextStartedActivity();
        assertEquals(UserActivateActivity.class.getName(), activate.getComponent().getClassName());
        // Skips the activation screens and hands back RESULT_OK with isRelogin false, the result
        // that sends login on to the splash when exactly one platform is active.
        shadowOf(login).receiveResult(activate, Activity.RESULT_OK, new Intent().putExtra("isRelogin", false));
        Await.until(login::isFinishing);
        Activity splash = Screens.follow(login);
        assertTrue(splash instanceof SplashScreenActivity);
        assertNotNull(((ImageView) splash.findViewById(R.id.logo)).getDrawable());
        TextView skip = splash.findViewById(R.id.skipInfo);
        // The countdown may already have ticked once, so it reads 3 or 2.
        assertTrue(skip.getText().toString().matches("[23] 跳过"));
        // For example "3 跳过" gives left = 3; one second later the text must read "2 跳过".
        int left = skip.getText().charAt(0) - '0';
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals((left - 1) + " 跳过", skip.getText().toString());

        Screens.click(skip);
        // Skipping opens main with no extras, so no target page is passed on.
        Intent plain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
        assertNull(plain.getExtras());

        // Reopens the splash with the same intent to test the other exit: tapping the cover.
        splash = Screens.open(SplashScreenActivity.class, splash.getIntent());
        Screens.click(splash.findViewById(R.id.logo));
        Activity main = Screens.follow(splash);
        assertTrue(main instanceof MainActivity);
        // Main forwards the cover's target to a web view, using the address stored in the cached
        // splash record.
        Intent target = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("http://www.xinghe.example/mobile/anniversary.html", target.getStringExtra("url"));
    }

    @Test
    public void aPhoneWithAnAccountBindsItDuringActivationAndSeveralPlatformsLeadToTheChoice() {
        LoginActivity login = openLogin();
        Screens.click(login.findViewById(R.id.btn_activate));
        Activity step1 = Screens.follow(login);
        type(step1, R.id.cipher, "QH2018");
        type(step1, R.id.sn, "QH0036");
        type(step1, R.id.secret, "520774");
        ((android.widget.CheckBox) step1.findViewById(R.id.agreeProtocol)).setChecked(true);
        Screens.click(step1.findViewById(R.id.btn_next));
        // The second step starts only after the server accepts the three activation fields.
        Await.until(() -> shadowOf(step1).peekNextStartedActivity() != null);
        Activity step2 = Screens.follow(step1);
        assertEquals("13987654321", ((TextView) step2.findViewById(R.id.telephone)).getText().toString());

        // 20003: the phone already has an account, so the app offers to bind it.
        Screens.click(step2.findViewById(R.id.sendVerifyCode));
        Await.until(() -> Screens.dialog() != null);
        assertTrue(Screens.texts(step2).contains("您的手机号已存在，请绑定账户"));
        // The positive button accepts the offer and opens the bind screen.
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        Activity bind = Screens.follow(step2);
        assertTrue(bind instanceof LoginSimpleActivity);
        List<String> texts = Screens.texts(bind);
        assertTrue(texts.contains("13987654321") && texts.contains("检测手机号已存在，请绑定账户") && texts.contains("绑定并登录"));

        type(bind, R.id.password, "lijing2018");
        Screens.click(bind.findViewById(R.id.btn_login));
        Await.until(() -> Screens.dialog() != null && Screens.texts(bind).contains("手机号或密码错误"));
        // Dismissing the error dialog leaves the bind screen open for another try.
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));

        type(bind, R.id.password, "lijing2019");
        Screens.click(bind.findViewById(R.id.btn_login));
        // A correct password signs in, binds, and finishes the bind screen.
        Await.until(bind::isFinishing);
        JSONObject member = backend.backend().state().where("employeePlatforms",
                r -> "10002".equals(r.getString("uid")) && "102".equals(r.getString("companyPlatformId"))).get(0);
        assertEquals(1, member.getIntValue("isActive"));
        // The bind activates the account's membership in platform 102 and sets its credit.
        assertEquals(30000, member.getIntValue("credit"));

        // Back through both activation steps to the login screen, which (signed in by the bind)
        // finds two active platforms and opens the choice.
        returnResult(bind, step2);
        returnResult(step2, step1);
        returnResult(step1, login);
        // The login screen loads the platforms before starting the choice, so the test waits for
        // that start.
        Await.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity choose = Screens.follow(login);
        assertTrue(choose instanceof ChoosePlatformActivity);
        assertEquals(2, pages(choose));
    }

    @Test
    public void theCompanyTokenFormChecksItsFieldsAndLeadsToActivation() {
        Activity form = Screens.open(CompanyTokenLoginActivity.class);
        Screens.click(form.findViewById(R.id.btn_login));
        // Fields are checked in order, one toast per click: the company token first, then the user
        // identifier.
        assertEquals("请输入企业口令", ShadowToast.getTextOfLatestToast());
        type(form, R.id.cipher, "XH2017");
        Screens.click(form.findViewById(R.id.btn_login));
        assertEquals("请输入用户标识", ShadowToast.getTextOfLatestToast());
        type(form, R.id.sn, "XH0168");
        type(form, R.id.secret, "660521");
        Screens.click(form.findViewById(R.id.btn_login));
        // With every field filled, the login button still only shows a toast and opens no screen.
        assertEquals("需要调试", ShadowToast.getTextOfLatestToast());

        // The walk button is the path from this form to activation, which then shows the
        // employee-token message.
        Screens.click(form.findViewById(R.id.btn_walk));
        Activity activate = Screens.follow(form);
        assertTrue(activate instanceof UserActivateActivity);
        assertTrue(Screens.texts(activate).contains("您使用的是员工口令，请激活后直接登录"));
    }
}
