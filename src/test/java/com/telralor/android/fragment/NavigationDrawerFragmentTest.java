package com.telralor.android.fragment;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.activity.MainActivity;
import com.telralor.android.activity.MessageCenterActivity;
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
        PreferenceUtil.setUserPref(context, "user_token", backend.backend().state().login(10001));
        PreferenceUtil.setUserPref(context, "user_company_platform_id", "101");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView unread = activity.findViewById(R.id.unReadMessageCount);
        Await.until(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("2", unread.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newPlatformBadge).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newVersionBadge).getVisibility());

        activity.findViewById(R.id.menu_message_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
