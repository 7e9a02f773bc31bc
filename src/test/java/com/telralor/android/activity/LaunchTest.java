package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.base.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launcher activity as the system starts it, with and without a stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        Activity splash = Screens.open(SplashScreenActivity.class, intent);
        return Screens.follow(splash);
    }

    @Test
    public void withoutTokenTheFirstCallLeadsToLogin() {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        Await.until(() -> Screens.dialog() != null);
        assertTrue(Screens.texts(main).contains("您的账号在其他设备登录，如非本人操作，请尽快修改登录密码。"));
        Screens.click(Screens.dialog().findViewById(R.id.btn_pos));
        Activity next = Screens.follow(main);
        assertTrue(next instanceof LoginActivity);
    }

    @Test
    public void signedInUserReachesMainWithThePlatformName() {
        backend.signIn(10001, "101", "星禾科技");
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertEquals("星禾科技", ((BaseActivity) main).getToolbarTitle().getText().toString());
    }
}
