/*
 * Tests the login index, which shows one banner page per platform of employee 10001 and lets each
 * page be entered. The login token from the backend is stored in preferences before each test, and
 * each test builds the screen with Robolectric, waits for the adapter's real page count, then taps
 * a page's button or returns from the platform manager. Entering an active platform writes its id
 * and name to preferences and opens the main screen; an invited one opens activation and writes
 * nothing. Results from the platform manager make the screen reload its pages from the backend's
 * employeePlatforms table, which the tests change directly.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.model.CompanyPlatform;
import com.telralor.android.utils.PreferenceUtil;
import com.telralor.android.view.banner.BannerBaseAdapter;
import com.telralor.android.view.banner.BannerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login index: one page per platform shown on it; entering an active platform stores it and
 * opens the main screen; the platform manager's changes reload the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoosePlatformActivityTest {

    /**
     * Holds the backend whose employeePlatforms rows the tests change to steer what the index
     * shows.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The application context, used both to seed the token and to read the preferences the screen
     * writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // Stores the token the backend issues for employee 10001 under user_token before any
        // screen is built.
        PreferenceUtil.setUserPref(context, "user_token", backend.backend().state().login(10001));
    }

    /**
     * Returns the banner's adapter; its getRealCount is the number of platforms, without the
     * copied pages the banner keeps.
     */
    private static BannerBaseAdapter<?> pages(Activity activity) {
        return (BannerBaseAdapter<?>) ((BannerView) activity.findViewById(R.id.bannerView)).getAdapter();
    }

    /** The page showing the platform's name (the banner holds copies of the pages beside the current one). */
    private static View page(Activity activity, String name) {
        // Walks the banner's children, which include copies of neighbouring pages, and returns the
        // first page whose name view matches; if none matches, the AssertionError fails the test
        // with the name it looked for.
        ViewGroup banner = activity.findViewById(R.id.bannerView);
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if (name.equals(((TextView) page.findViewById(R.id.name)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page for " + name);
    }

    @Test
    public void enteringAnActivePlatformStoresItAndOpensMain() {
        ChoosePlatformActivity activity = Robolectric.buildActivity(ChoosePlatformActivity.class).setup().get();
        // The adapter may report two platforms before the pages are laid out, so the main looper
        // is idled to run pending work before page views are looked up.
        Await.until(() -> pages(activity).getRealCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        page(activity, "星禾科技").findViewById(R.id.btn_done).performClick();

        // Entering the active platform 101 stores its id and name under the user_company_platform
        // keys.
        assertEquals("101", PreferenceUtil.getUserPref(context, "user_company_platform_id", null));
        assertEquals("星禾科技", PreferenceUtil.getUserPref(context, "user_company_platform_name", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The index finishes itself after starting the main screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anInvitedPlatformLeadsToActivation() {
        ChoosePlatformActivity activity = Robolectric.buildActivity(ChoosePlatformActivity.class).setup().get();
        Await.until(() -> pages(activity).getRealCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        // Platform 502 is not active for this employee, so its button leads to activation instead.
        page(activity, "青禾物流集团").findViewById(R.id.btn_done).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivatePlatformActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("502", intent.getStringExtra("id"));
        // No platform id is stored until activation is done.
        assertEquals(null, PreferenceUtil.getUserPref(context, "user_company_platform_id", null));
    }

    @Test
    public void aPlatformHiddenInTheManagerLeavesTheIndex() {
        ChoosePlatformActivity activity = Robolectric.buildActivity(ChoosePlatformActivity.class).setup().get();
        Await.until(() -> pages(activity).getRealCount() == 2);

        // Opening the manager starts it for a result; the index reloads only when that result
        // comes back.
        activity.findViewById(R.id.platform_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult manager = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CompanyPlatformManagerActivity.class.getName(), manager.intent.getComponent().getClassName());

        // Setting isEmployeeDisplay to 0 on record 502 hides that platform, so the reload ends
        // with one page.
        backend.backend().state().find("employeePlatforms", "id", 502).put("isEmployeeDisplay", 0);
        shadowOf(activity).receiveResult(manager.intent, Activity.RESULT_OK, null);
        Await.until(() -> pages(activity).getRealCount() == 1);
    }

    @Test
    public void aReloadWithAsManyPlatformsBuildsThePagesAgain() {
        ChoosePlatformActivity activity = Robolectric.buildActivity(ChoosePlatformActivity.class).setup().get();
        Await.until(() -> pages(activity).getRealCount() == 2);

        // Hiding 502 and adding an active, displayed 8001 keeps the count at two, so this test
        // checks that pages are rebuilt even when their number stays the same.
        backend.backend().state().find("employeePlatforms", "id", 502).put("isEmployeeDisplay", 0);
        JSONObject joined = new JSONObject();
        joined.put("uid", 10001);
        joined.put("companyPlatformId", 8001);
        joined.put("isActive", 1);
        joined.put("isEmployeeDisplay", 1);
        backend.backend().state().insert("employeePlatforms", joined);
        activity.findViewById(R.id.platform_manager).performClick();
        ShadowActivity.IntentForResult manager = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(manager.intent, Activity.RESULT_OK, null);
        // The count cannot show the reload here, so the wait is on the name of the second platform
        // in the adapter's data.
        Await.until(() -> ((CompanyPlatform) pages(activity).getData().get(1)).getName().equals("禾光文旅"));
        shadowOf(Looper.getMainLooper()).idle();

        page(activity, "禾光文旅").findViewById(R.id.btn_done).performClick();
        // Entering the newly listed platform stores 8001, proving its page holds the new data and
        // not the old one.
        assertEquals("8001", PreferenceUtil.getUserPref(context, "user_company_platform_id", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
