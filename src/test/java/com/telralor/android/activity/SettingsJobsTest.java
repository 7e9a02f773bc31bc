/*
 * Exercises the settings screen, the app update check and the test-mode page under Robolectric
 * with the backend from BackendRule. Tests first seed what a screen reads, such as a cache file,
 * the storage permission or the backend's appVersions table, then open the screen and check what
 * it shows, the stored preferences, and the files and intents it produces. Helpers read view text,
 * answer a showing dialog after checking its message, and wait for a started intent that matches a
 * predicate while dropping any other. The test-mode page is reached by broadcasting the
 * secret-code intent straight to its receiver.
 */
package com.telralor.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.api.FXDHttpResponseHandler;
import com.telralor.android.api.FXDResponse;
import com.telralor.android.app.TestModeBroadcastReceiver;
import com.telralor.android.biz.UserManager;
import com.telralor.android.utils.PreferenceUtil;

import cn.jpush.android.api.JPushInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (cache, version, logout), the app update check and the hidden test-mode page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The storage permission the settings screen requests; tests grant it or feed the result to
     * onRequestPermissionsResult by hand.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Application that owns the cache directory, the preferences and the package manager queried
     * here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the showing dialog's button (R.id.btn_pos / btn_neg) after checking its message. */
    private static void answer(String message, int button) {
        // Does not wait, so the dialog must already be showing.
        Dialog dialog = Screens.dialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        Screens.click(dialog.findViewById(button));
    }

    /** Waits for the screen to start what is wanted, past anything else (a permission prompt). */
    private static Intent started(Activity from, Predicate<Intent> wanted) {
        // Each poll takes one started intent off the queue; those that fail the predicate are
        // dropped, so an earlier start such as a permission screen cannot stand in front of the
        // wanted one.
        AtomicReference<Intent> found = new AtomicReference<>();
        Await.until(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && wanted.test(next)) {
                found.set(next);
            }
            return found.get() != null;
        });
        return found.get();
    }

    @Test
    public void settingsShowTheCacheAndVersionClearTheCacheAndLogOut() throws IOException {
        // 2048 bytes in the cache directory make the cache read as 2KB.
        File cached = new File(app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        backend.signIn(10001, "101", "星禾科技");
        MainActivity main = Screens.open(MainActivity.class);
        Screens.click(main.findViewById(R.id.menu_settings));
        Activity settings = Screens.follow(main);
        assertEquals("2KB", text(settings, R.id.cacheSize));
        assertEquals("V3.0.1", text(settings, R.id.appVersion));

        Screens.click(settings.findViewById(R.id.clearCacheContainer));
        answer("确认要清除缓存吗？", R.id.btn_pos);
        // Clearing runs in the background, so the label is polled until it reads 0KB; the file is
        // gone afterwards.
        Await.until(() -> "0KB".equals(text(settings, R.id.cacheSize)));
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        String token = PreferenceUtil.getUserPref(app, "user_token", null);
        Screens.click(settings.findViewById(R.id.logout));
        answer("确定退出登录？", R.id.btn_pos);
        // Logout ends on LoginActivity and removes the stored token.
        started(settings, next -> next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("成功退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceUtil.getUserPref(app, "user_token", null));
        // NEED_LOGIN closes the screens that were open
        assertTrue(main.isFinishing() && settings.isFinishing());

        // the old token no longer opens the session
        PreferenceUtil.setUserPref(app, "user_token", token);
        // Calls the API with the old token put back; the backend answers with code 40000, which
        // onSuccess records, while a failure would record its message instead and fail the
        // comparison.
        AtomicReference<String> code = new AtomicReference<>();
        UserManager.getInstance().apiGetUserPersonalInfo(app, new FXDHttpResponseHandler() {
            @Override
            public void onSuccess(FXDResponse response) {
                code.set(response.getCode());
            }

            @Override
            public void onFail(String errorMsg) {
                code.set(errorMsg);
            }
        });
        Await.until(() -> code.get() != null);
        assertEquals("40000", code.get());
    }

    @Test
    public void aNewerReleaseIsOfferedOnStartMarkedInTheMenuAndInstalledFromSettings() {
        // Storage is granted before the screen opens so the update check can run at start.
        shadowOf(app).grantPermissions(STORAGE);
        backend.signIn(10001, "101", "星禾科技");
        MainActivity main = Screens.open(MainActivity.class);
        // The platform pop-up shows too, before or after the notice: pick the notice among them.
        backend.settle();
        // The red badge appears once the backend reports a newer release.
        Await.until(() -> main.findViewById(R.id.badgeView).getVisibility() == View.VISIBLE);
        android.app.Dialog notice = null;
        // Scans every dialog shown and keeps the last one still showing that has a title view,
        // which is the update notice rather than the platform pop-up.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.txt_title) != null) {
                notice = shown;
            }
        }
        assertEquals("发现新版本 v3.1.0", ((TextView) notice.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.newVersionBadge).getVisibility());
        // The negative button dismisses the notice; the release stays marked in the menu and in
        // settings.
        Screens.click(notice.findViewById(R.id.btn_neg));

        Screens.click(main.findViewById(R.id.menu_settings));
        Activity settings = Screens.follow(main);
        Await.until(() -> settings.findViewById(R.id.newVersion).getVisibility() == View.VISIBLE);
        Screens.click(settings.findViewById(R.id.appVersionContainer));
        // Confirming the changelog downloads the package and then starts the installer.
        answer("1. 新增全部订单查看\n2. 消息中心显示未读消息数\n3. 修复已知问题\n\n新版本大小：0.06M", R.id.btn_pos);
        Intent install = started(settings, next -> Intent.ACTION_VIEW.equals(next.getAction()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent points at the downloaded package file, 64 × 1024 = 65536 bytes
        // long.
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void settingsAskForStorageAndOfferNothingWhenTheVersionIsCurrent() {
        // Only the v3.0.1 row is left, matching the app's own version, so no newer release exists.
        backend.backend().state().table("appVersions").removeIf(r -> !"v3.0.1".equals(r.getString("version")));
        backend.signIn(10001, "101", "星禾科技");
        SettingsActivity settings = Screens.open(SettingsActivity.class);
        // Opening settings requests storage at once; the denial under request code 1 brings an
        // explanation dialog.
        assertEquals(STORAGE[0], shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        settings.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        answer("您已拒绝示例应用访问您的SD卡，目前无法启动app检测新版本功能~", R.id.btn_pos);

        shadowOf(app).grantPermissions(STORAGE);
        settings.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // Each poll clicks the version row again until a dialog shows, since a click before the
        // check is ready may show nothing.
        Await.until(() -> {
            Screens.click(settings.findViewById(R.id.appVersionContainer));
            return Screens.dialog() != null;
        });
        answer("当前已是最新版本", R.id.btn_pos);
        assertEquals(View.GONE, settings.findViewById(R.id.newVersion).getVisibility());
    }

    @Test
    public void theSecretCode393OpensTheTestModePageAndAnotherCodeDoesNot() {
        backend.signIn(10001, "101", "星禾科技");
        // the manifest's filter hands only *#*#393#*#* to the receiver, and the receiver itself ignores another code
        assertEquals(TestModeBroadcastReceiver.class.getName(), app.getPackageManager()
                .queryBroadcastReceivers(secretCode("393"), 0).get(0).activityInfo.name);
        assertTrue(app.getPackageManager().queryBroadcastReceivers(secretCode("394"), 0).isEmpty());
        // Code 394 reaches the receiver but opens no screen.
        dial("394");
        assertNull(Screens.follow(null));

        dial("393");
        Activity page = Screens.follow(null);
        assertTrue(page instanceof TestModeActivity);
        List<String> texts = Screens.texts(page);
        // The page lists the build type, version name and code, channel, API base address, current
        // platform id, push registration id and the tip.
        for (String shown : new String[]{"release", "3.0.1", "301", "yingyongbao",
                "https://api.app.example/welfare/employee-api/", "101",
                JPushInterface.getRegistrationID(app), "靠，隐藏这么深的页面你都能打开，牛～"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // "不再提示" keeps the tip away the next time
        Screens.click(findText(page.getWindow().getDecorView(), "不再提示"));
        // After 不再提示 the page opens again without the tip.
        dial("393");
        assertFalse(Screens.texts(Screens.follow(null)).contains("靠，隐藏这么深的页面你都能打开，牛～"));
    }

    private static Intent secretCode(String code) {
        // Builds the SECRET_CODE action with the code as the host of an android_secret_code URI,
        // the form the manifest filter is queried with.
        return new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://" + code));
    }

    /** The dialler's broadcast for *#*#code#*#*, delivered to the receiver as the system delivers it. */
    private void dial(String code) {
        // The explicit class name sends it to the receiver even for codes the filter would not
        // match; idle runs the receiver and any screen it starts.
        app.sendBroadcast(secretCode(code).setClassName(app, TestModeBroadcastReceiver.class.getName()));
        Screens.idle();
    }

    /**
     * Depth-first search of the view tree; returns the first TextView, in child order, whose text
     * equals the given text, or null when none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
