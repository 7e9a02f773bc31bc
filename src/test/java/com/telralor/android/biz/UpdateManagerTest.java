package com.telralor.android.biz;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.activity.SettingsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check from the settings screen: a newer release is offered with its note and size and
 * its package is downloaded and handed to the installer; with none newer the app says it is the
 * latest.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void grantStorage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerReleaseIsOfferedDownloadedAndHandedToTheInstaller() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Await.until(() -> activity.findViewById(R.id.newVersion).getVisibility() == View.VISIBLE);

        click(activity.findViewById(R.id.appVersionContainer));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 v3.1.0", text(notice, R.id.txt_title));
        assertTrue(text(notice, R.id.txt_msg).startsWith("1. 新增全部订单查看"));
        assertTrue(text(notice, R.id.txt_msg).endsWith("新版本大小：0.06M"));

        click(notice.findViewById(R.id.btn_pos));
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void withNothingNewerTheAppIsTheLatest() {
        backend.backend().state().table("appVersions").removeIf(r -> !"v3.0.1".equals(r.getString("version")));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Await.until(() -> {
            click(activity.findViewById(R.id.appVersionContainer));
            return ShadowDialog.getLatestDialog() != null;
        });
        assertEquals("当前已是最新版本", text(ShadowDialog.getLatestDialog(), R.id.txt_msg));
    }
}
