/*
 * Drives the drawer inside MainActivity against the backend's employee 10001. The first test puts
 * a login token and platform id straight into preferences, opens the main screen, waits for the
 * unread count to appear and then follows a menu tap to the started activity. The second signs in
 * through the rule, changes the employee's name in backend state after the main screen has
 * settled, lets the profile screen fetch it, and then opens the drawer to see which name it shows.
 */
package com.telralor.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.activity.MainActivity;
import com.telralor.android.activity.MessageCenterActivity;
import com.telralor.android.activity.PersonalInformationActivity;
import com.telralor.android.utils.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's drawer marks its menu with the stats (unread messages, a new platform) and hands
 * a menu tap to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheStatsAndOpensTheTappedMenu() {
        Context context = RuntimeEnvironment.getApplication();
        // Stores a token obtained from the backend state under user_token, plus platform 101, so
        // the activity starts signed in without going through signIn.
        PreferenceUtil.setUserPref(context, "user_token", backend.backend().state().login(10001));
        PreferenceUtil.setUserPref(context, "user_company_platform_id", "101");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView unread = activity.findViewById(R.id.unReadMessageCount);
        // The count view turns visible only once the stats have been applied, so the assertions
        // wait for that instead of reading it at once.
        Await.until(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("2", unread.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newPlatformBadge).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newVersionBadge).getVisibility());

        activity.findViewById(R.id.menu_message_center).performClick();
        // The click's follow-up work runs on the main looper; idling it first makes the started
        // intent available to the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The profile cached after the drawer last showed the stats (here by the profile screen's own fetch) shows when it opens. */
    @Test
    public void openingTheDrawerShowsTheProfileCachedSinceTheStats() {
        backend.signIn(10001, "101", "星禾科技");
        MainActivity main = Screens.open(MainActivity.class);
        // Settling lets the main screen finish its first loads, so its stats were taken before the
        // name is changed in the next step.
        backend.settle();
        backend.backend().state().find("employees", "uid", 10001).put("name", "王小明");
        Activity profile = Screens.open(PersonalInformationActivity.class);
        // Waiting for the profile screen to show the new name proves its own fetch is done before
        // the drawer is opened.
        Await.until(() -> ((TextView) profile.findViewById(R.id.name)).getText().toString().equals("王小明"));

        Screens.click(main.findViewById(R.id.drawerMenu));
        assertEquals("王小明", ((TextView) main.findViewById(R.id.userName)).getText().toString());
    }
}
