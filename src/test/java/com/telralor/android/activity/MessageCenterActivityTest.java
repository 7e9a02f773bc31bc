/*
 * Signs in by writing a backend login token and a platform id straight into preferences, builds
 * the message centre, waits for the company row to load, and then checks each row's newest message
 * and unread badge.
 */
package com.telralor.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.utils.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The message centre shows, per kind of message, the newest one and how many are unread.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /**
     * Supplies the backend that issues the token and answers the centre's requests.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNewestMessageAndUnreadCountOfEachKind() {
        Context context = RuntimeEnvironment.getApplication();
        // login returns a session token for user 10001, stored under the key the screen reads,
        // together with platform 101.
        PreferenceUtil.setUserPref(context, "user_token", backend.backend().state().login(10001));
        PreferenceUtil.setUserPref(context, "user_company_platform_id", "101");

        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View company = activity.findViewById(R.id.message_company);
        View system = activity.findViewById(R.id.message_system);
        Await.until(() -> text(company, R.id.message).equals("关于2024年端午节放假安排的通知"));

        // One unread company message shows a visible badge of "1".
        assertEquals(View.VISIBLE, company.findViewById(R.id.count).getVisibility());
        assertEquals("1", text(company, R.id.count));
        assertEquals("积分到账提醒", text(system, R.id.message));
        // With no unread system messages the badge is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, system.findViewById(R.id.count).getVisibility());
    }
}
