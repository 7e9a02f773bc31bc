/*
 * Calls UserManager and HelperManager request methods against the backend that BackendRule
 * provides for each test, blocking on every reply with Await. The login helper saves the returned
 * token and uid to user preferences. Later calls run after those preferences are set, together
 * with a company platform id that the tests set by hand. The tests cover a right and a wrong
 * password, a call with no token, logout ending the token, the platform list, and the stats
 * counts.
 */
package com.telralor.android.biz;

import android.content.Context;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.model.CompanyPlatform;
import com.telralor.android.model.StatsInfo;
import com.telralor.android.model.StatsType;
import com.telralor.android.model.UserInfo;
import com.telralor.android.model.response.LoginResponse;
import com.telralor.android.utils.JsonUtil;
import com.telralor.android.utils.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Login, logout, profile, platform list and stats through the app's managers, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    /**
     * As a JUnit rule, this is applied around each test method.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The application context is used both for preferences and for every manager call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * await fails the test if onFail fires, so every call here must get a parsed reply, whether or
     * not its code is a success.
     */
    private static class Reply extends FXDHttpResponseHandler {
        FXDResponse response;
        String failure;

        @Override
        public void onSuccess(FXDResponse response) {
            this.response = response;
        }

        @Override
        public void onFail(String errorMsg) {
            failure = errorMsg;
        }

        FXDResponse await() {
            Await.until(() -> response != null || failure != null);
            assertNull(failure);
            return response;
        }
    }

    /** Logs in and, on success, stores the token and uid as LoginActivity's handler does. */
    private FXDResponse login(String account, String password) {
        // The preferences are written before super.onSuccess runs, because setting response is
        // what ends the wait; any later and the test could read the preferences before they were
        // saved.
        Reply reply = new Reply() {
            @Override
            public void onSuccess(FXDResponse response) {
                if (response.isSuccess()) {
                    LoginResponse loginResponse = JsonUtil.getObject(response.getData(), LoginResponse.class);
                    PreferenceUtil.setUserPref(context, "user_token", loginResponse.getToken());
                    PreferenceUtil.setUserPref(context, "user_id", loginResponse.getUid());
                }
                super.onSuccess(response);
            }
        };
        UserManager.getInstance().apiLogin(context, account, password, reply);
        return reply.await();
    }

    private FXDResponse personalInfo() {
        Reply reply = new Reply();
        UserManager.getInstance().apiGetUserPersonalInfo(context, reply);
        return reply.await();
    }

    @Test
    public void rightPasswordStoresTokenAndUidThatOpenTheProfile() {
        assertTrue(login("13812345678", "xh123456").isSuccess());
        assertFalse(PreferenceUtil.getUserPref(context, "user_token", "").isEmpty());
        // The uid is stored and read back as the string "10001".
        assertEquals("10001", PreferenceUtil.getUserPref(context, "user_id", null));

        // The platform id is set before the profile call; the login reply does not store it.
        PreferenceUtil.setUserPref(context, "user_company_platform_id", "101");
        FXDResponse response = personalInfo();
        assertTrue(response.isSuccess());
        UserInfo userInfo = JsonUtil.getObject(response.getData(), UserInfo.class);
        assertEquals("王晓明", userInfo.getPersonal().getName());
        assertEquals("13812345678", userInfo.getPersonal().getMobile());
        assertEquals("星禾币", userInfo.getCompanyPlatform().getCreditName());
    }

    @Test
    public void wrongPasswordGetsTheServerMessage() {
        FXDResponse response = login("13812345678", "xh654321");
        assertFalse(response.isSuccess());
        assertEquals("手机号或密码错误", response.getMessage());
        // A failed login leaves the token unset, so the null default comes back.
        assertNull(PreferenceUtil.getUserPref(context, "user_token", null));
    }

    @Test
    public void callWithoutTokenGetsTokenInvalid() {
        // This test never logs in, so no token is stored and the server answers with code 40000.
        FXDResponse response = personalInfo();
        assertFalse(response.isSuccess());
        assertEquals("40000", response.getCode());
    }

    @Test
    public void logoutEndsTheToken() {
        // The login result is not checked here. After logout succeeds, the same profile call that
        // works after login gets code 40000.
        login("13812345678", "xh123456");
        Reply reply = new Reply();
        UserManager.getInstance().apiLogout(context, reply);
        assertTrue(reply.await().isSuccess());

        assertEquals("40000", personalInfo().getCode());
    }

    @Test
    public void platformListShowsTheOneActivePlatformAndTheInvitation() {
        login("13812345678", "xh123456");
        Reply reply = new Reply();
        UserManager.getInstance().apiGetCompanyPlatformList(context, reply);
        List<CompanyPlatform> list = JsonUtil.getObjectList(reply.await().getData(), CompanyPlatform.class);

        // LoginActivity enters the platform directly when exactly one is active.
        CompanyPlatform active = null;
        int activeCount = 0;
        for (CompanyPlatform platform : list) {
            if (platform.getIsActive() == 1) {
                activeCount++;
                active = platform;
            }
        }
        // Two platforms are listed, and exactly one of them is active.
        assertEquals(2, list.size());
        assertEquals(1, activeCount);
        assertEquals("101", active.getCompanyPlatformId());
        assertEquals("星禾科技", active.getName());
    }

    @Test
    public void statsAreCountedFromTheAccount() {
        login("13812345678", "xh123456");
        PreferenceUtil.setUserPref(context, "user_company_platform_id", "101");
        Reply reply = new Reply();
        // StatsType.all() is passed as the stat types to request, and the assertions below read
        // six of the returned values.
        HelperManager.getInstance().apiGetStatsInfo(context, StatsType.all(), reply);
        FXDResponse response = reply.await();
        assertTrue(response.isSuccess());

        StatsInfo stats = JsonUtil.getObject(response.getData(), StatsInfo.class);
        assertEquals(3, stats.getCartTotalNum());
        // The balance is compared exactly as the server sends it, with no unit conversion in the
        // test.
        assertEquals(128050, stats.getBalance());
        assertTrue(stats.isOrSetPayPassword());
        assertEquals(2, stats.getUnReadMessageTotalNum());
        assertTrue(stats.isHasNewMessage());
        assertTrue(stats.isHasNewPlatform());
    }
}
