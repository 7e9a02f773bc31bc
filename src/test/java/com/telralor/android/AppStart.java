/*
 * Starting from the launcher intent, the test keeps running the main looper and asks Screens for
 * the next activity, treating 3 s with no new screen as settled. It then prints the texts of the
 * last screen and draws that screen into one PNG, with the dialog Screens reports on top if there
 * is one. The rule field starts and resets the backend before the launch.
 */
package com.telralor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telralor.android.activity.LauncherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start: runs the backend stand-in, launches the manifest's launcher activity as the system
 * would, follows the screens the app opens by itself, and prints what the last one shows (and
 * saves it as target/start.png). Not part of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void start() throws IOException {
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        Activity screen = Screens.open(LauncherActivity.class, launch);
        System.out.println("[start] " + screen.getClass().getSimpleName());
        // Each new screen restarts this 3000 ms quiet window, which is polled about every 50 ms,
        // so a chain of redirects is followed until 3 s pass without a new screen.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 3000) {
            Screens.idle();
            Activity next = Screens.follow(screen);
            if (next != null) {
                screen = next;
                System.out.println("[start] " + screen.getClass().getSimpleName());
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
        System.out.println("[start] showing " + screen.getClass().getSimpleName() + ": " + Screens.texts(screen));
        Dialog dialog = Screens.dialog();
        // When a dialog is showing, its own window is the one drawn over the screen; otherwise
        // only the screen's window is used.
        View shown = dialog != null ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        File png = new File("target/start.png");
        // Passing null tells save that no dialog layer is needed.
        save(screen.getWindow().getDecorView(), shown == screen.getWindow().getDecorView() ? null : shown, png);
        System.out.println("[start] screenshot " + png.getAbsolutePath());
    }

    private static void save(View screen, View dialog, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            // A 0x66 black layer, about 40 percent opaque, dims the screen under the dialog.
            canvas.drawARGB(0x66, 0, 0, 0);
            // Centers the dialog. For example, a 1080 x 1920 screen and an 864 x 600 dialog put
            // the dialog's corner at (108, 660).
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        // Creates the target folder when it is missing so that the stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
