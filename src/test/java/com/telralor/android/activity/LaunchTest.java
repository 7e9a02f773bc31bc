/*
 * Checks which screen the launcher forwards to when started with the system's MAIN/LAUNCHER
 * intent, depending on the login and platform the BackendRule has signed in. Each test goes
 * through launch, which requires the launcher to finish at once and returns the screen it started.
 * The last test waits for the main screen to write its splash cover to disk before launching a
 * second time, so the second start finds a cached ad.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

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

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The launcher activity as the system starts it: login, platform choice, company ad or main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Uses the same action and category the home screen sends, so launcher branching sees a real
     * cold start. The launcher must be finishing by the time it opens, and Screens.follow returns
     * the activity it started next.
     */
    private Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        Activity launcher = Screens.open(LauncherActivity.class, intent);
        assertTrue(launcher.isFinishing());
        return Screens.follow(launcher);
    }

    @Test
    public void withoutLoginTheLoginScreenOpensWithNoPrompt() {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        // Lets pending backend replies arrive and then drains the looper, so any prompt a late
        // reply would raise has appeared before asserting none did.
        backend.settle();
        Screens.idle();
        assertNull(Screens.dialog());
    }

    @Test
    public void aLoginWithoutPlatformOpensTheChoice() {
        // A user id with null platform id and name is the stored state that routes to the platform
        // choice instead of main.
        backend.signIn(10001, null, null);
        assertTrue(launch() instanceof ChoosePlatformActivity);
    }

    @Test
    public void aStoredLoginAndPlatformShowTheCachedAdElseTheMainScreen() {
        backend.signIn(10001, "101", "星禾科技");
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertEquals("星禾科技", ((BaseActivity) main).getToolbarTitle().getText().toString());

        // The main screen has cached the platform's ad; the next start shows it.
        File cover = new File(main.getFilesDir(), "splash/splash.png");
        // The cover is downloaded after main opens; launching before the file is non-empty would
        // route to main again.
        Await.until(() -> cover.length() > 0);
        Activity splash = launch();
        assertTrue(splash instanceof SplashScreenActivity);
        // A drawable on the logo shows the splash loaded the cached cover rather than showing an
        // empty view.
        assertNotNull(((ImageView) splash.findViewById(R.id.logo)).getDrawable());
    }
}
