package com.telralor.android;

import com.telralor.backend.Backend;

import org.junit.rules.ExternalResource;

import java.io.IOException;

/**
 * Runs the backend stand-in for a test: started once on a free loopback port, pointed at by the
 * {@code server.url} property the app's ApiHttpClient reads, and reset to its seed before each test.
 * Use as {@code @Rule public final BackendRule backend = new BackendRule();}.
 */
public class BackendRule extends ExternalResource {

    private static Backend backend;

    @Override
    protected void before() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
        }
        System.setProperty("server.url", backend.url());
        backend.reset();
        // A test starts as a fresh process would: no "logged in elsewhere" prompt left up by an earlier test.
        com.telralor.android.app.FXDApplication.setIsShowKickedOffDialog(false);
        // A test that stops between a click and the next looper run leaves ButterKnife's shared
        // click debounce off, which would swallow every click of the tests after it.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Backend backend() {
        return backend;
    }

    /**
     * Stores what a login and a platform choice leave in the app's preferences, with a token
     * the stand-in knows for that employee.
     */
    public void signIn(Object uid, String platformId, String platformName) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        com.telralor.android.utils.PreferenceUtil.setUserPref(context, "user_token", backend.state().login(uid));
        com.telralor.android.utils.PreferenceUtil.setUserPref(context, "user_id", String.valueOf(uid));
        com.telralor.android.utils.PreferenceUtil.setUserPref(context, "user_company_platform_id", platformId);
        com.telralor.android.utils.PreferenceUtil.setUserPref(context, "user_company_platform_name", platformName);
    }
}
