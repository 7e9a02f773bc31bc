/*
 * Drives the profile screens through Robolectric against the local backend that BackendRule
 * provides, acting as a user does and checking both what the screens show and the employee record
 * the backend stored. Each test signs in, opens a screen with Screens, follows the activities it
 * starts, hands a finished child's result back with back, and waits on asynchronous replies with
 * Await.until. The avatar test writes a picture into the temporary folder and sets a system
 * property to its path; forgetPicture clears that property after every test.
 */
package com.telralor.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.view.UploadAvatarView;
import com.telralor.android.app.LocalBroadcasts;

import net.arvin.pictureselector.uis.PickerActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile screens against the stand-in, for employee 10001 (王晓明, 男, 1988-06-15) on 星禾科技.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerActivityTest {

    /**
     * Must be public for JUnit to apply it; it supplies the sign-in, the backend state and settle
     * used by every test here.
     */
    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Holds the picture the avatar test writes; JUnit deletes the folder after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void forgetPicture() {
        // Clearing after each test keeps the picture path from reaching a later test that runs in
        // the same JVM.
        System.clearProperty("pictureselector.image");
    }

    private JSONObject me() {
        // Reads the signed-in employee's stored record, so the tests check what the server saved
        // and not only what the screen shows.
        return backend.backend().state().find("employees", "uid", 10001);
    }

    private static String text(Activity activity, int id) {
        // Throws a ClassCastException when the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The child's result goes back to the screen that started it, as the system delivers it. */
    static void back(Activity parent, Activity child) {
        // A child that never finished has no result to deliver, so the check fails early instead
        // of passing an empty result on.
        assertTrue(child.isFinishing());
        // Robolectric does not hand a finished child's result to its parent by itself;
        // receiveResult matches the child's starting intent to the parent's request and calls its
        // onActivityResult with the child's result code and data.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Runs whatever onActivityResult posted to the main looper before the caller asserts.
        Screens.idle();
    }

    /**
     * Opens the profile from the main screen's drawer, as a user does, once the server's copy shows.
     * The main screen's cached copy can show first, and the rows answer only after the screen's own
     * reply, so the wait ends when every reply has been handled.
     */
    private AccountManagerActivity openFromDrawer() {
        // Sign-in comes before the main screen opens, so that screen starts with a session.
        backend.signIn(10001, "101", "星禾科技");
        MainActivity main = Screens.open(MainActivity.class);
        Screens.click(main.findViewById(R.id.menu_account_manager));
        AccountManagerActivity activity = (AccountManagerActivity) Screens.follow(main);
        // The serial number appears only once the screen has shown the server's reply, not the
        // cached copy.
        Await.until(() -> text(activity, R.id.sn).equals("XH20170801"));
        // Without this, a row click could land before the screen's own reply is handled and do
        // nothing.
        backend.settle();
        return activity;
    }

    @Test
    public void showsTheProfileAndSavesNameSexAndBirth() {
        AccountManagerActivity activity = openFromDrawer();
        assertEquals("王晓明", text(activity, R.id.name));
        assertEquals("男", text(activity, R.id.sex));
        assertEquals("1988-06-15", text(activity, R.id.birth));
        assertEquals("13812345678", text(activity, R.id.mobile));
        assertEquals("星禾科技", text(activity, R.id.platform));
        // The two arrays are paired by index: row i must start screen i, so a new row needs its
        // screen at the same position.
        int[] rows = {R.id.modifyTelephone, R.id.switchPlatform, R.id.addressManager, R.id.accountSecurity};
        Class<?>[] screens = {ModifyTelephoneActivity.class, CompanyIndexActivity.class, AddressManagerActivity.class, AccountSecurityActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.click(activity.findViewById(rows[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // row's start and the queue is empty before the name row is followed.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        Screens.click(activity.findViewById(R.id.modifyName));
        ModifyNameActivity name = (ModifyNameActivity) Screens.follow(activity);
        assertEquals("王晓明", text(name, R.id.name));
        ((TextView) name.findViewById(R.id.name)).setText("王小明");
        // The done menu item saves the typed name and finishes the child screen.
        shadowOf(name).clickMenuItem(R.id.action_done);
        back(activity, name);
        // The save runs asynchronously, so the test waits for the profile to show the new name
        // before reading the backend.
        Await.until(() -> text(activity, R.id.name).equals("王小明"));
        assertEquals("王小明", me().getString("name"));

        Screens.click(activity.findViewById(R.id.modifySex));
        ModifySexActivity sex = (ModifySexActivity) Screens.follow(activity);
        Screens.click(sex.findViewById(R.id.female));
        back(activity, sex);
        Await.until(() -> text(activity, R.id.sex).equals("女"));
        assertEquals("女", me().getString("sex"));

        Screens.click(activity.findViewById(R.id.modifyBirth));
        List<NumberPicker> wheels = new ArrayList<>();
        // find walks the dialog's view tree depth-first, so the wheels come in tree order and are
        // used below as year, month and day.
        TextView confirm = find(Screens.dialog().getWindow().getDecorView(), wheels);
        // The year wheel opens on the stored birth year.
        assertEquals(1988, wheels.get(0).getValue());
        wheels.get(0).setValue(1990);
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(8);
        Screens.click(confirm);
        // The expected text shows the month and day padded to two digits, as the server's
        // birthString also holds them.
        Await.until(() -> text(activity, R.id.birth).equals("1990-03-08"));
        assertEquals("1990-03-08", me().getString("birthString"));
    }

    /** Collects the date picker's wheels and returns its confirm button. */
    private static TextView find(android.view.View view, List<NumberPicker> wheels) {
        // A NumberPicker is recorded and not searched further, so its own child views never count
        // as wheels or as the confirm button.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof TextView && ((TextView) view).getText().toString().equals("确定")) {
            // The confirm button is found by its shown text, so a change to that label makes find
            // return null.
            return (TextView) view;
        } else if (view instanceof android.view.ViewGroup) {
            TextView found = null;
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView f = find(((android.view.ViewGroup) view).getChildAt(i), wheels);
                // The first match is kept, but the loop still visits every child so that no wheel
                // after the button is missed.
                found = found != null ? found : f;
            }
            return found;
        }
        // Null here means no confirm button below this view; with no wheels found, wheels.get(0)
        // in the test then throws.
        return null;
    }

    @Test
    public void uploadsThePickedAvatarAndShowsTheServersCopy() throws Exception {
        File picture = folder.newFile("me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 6 by 4 picture; its width of 6 is checked at the end to prove the shown avatar was
            // decoded from this file after the upload.
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // forgetPicture removes this property after the test.
        System.setProperty("pictureselector.image", picture.getPath());
        Application app = RuntimeEnvironment.getApplication();
        // With storage granted, the gallery action starts the picker instead of stopping at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> broadcast = new ArrayList<>();
        // Records the value extra of each avatar-changed broadcast; the test waits for the first
        // one.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra("value"));
            }
        }, new IntentFilter(LocalBroadcasts.ACTION_USER_AVATAR_CHANGED.getAction()));

        // With storage granted the main screen checks for updates and shows its notice and pop-ups;
        // opening waits for them too, so the avatar sheet is the dialog on top.
        AccountManagerActivity activity = openFromDrawer();
        Screens.click(activity.findViewById(R.id.avatarContainer));
        // The avatar sheet must be the showing dialog before its gallery action is clicked.
        assertTrue(Screens.dialog() instanceof UploadAvatarView);
        Screens.click(Screens.dialog().findViewById(R.id.actionGallery));
        Activity picker = Screens.follow(activity);
        assertTrue(picker instanceof PickerActivity);
        // Delivering the picker's result is what makes the screen show a preview and start the
        // upload.
        back(activity, picker);
        ImageView avatar = activity.findViewById(R.id.avatar);
        // Kept so the wait below can tell the server's copy apart from the local preview.
        Drawable preview = avatar.getDrawable();

        // The broadcast is taken as the sign that the upload finished and the server replied.
        Await.until(() -> !broadcast.isEmpty());
        String url = me().getString("avatar");
        // The stored avatar points into the local backend's files path on its own port; the URL is
        // passed as the assertion message.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + backend.backend().port() + "/files/"));
        assertEquals(url, broadcast.get(0));
        // Waits for a new rounded drawable, since the preview may already be in place when the
        // broadcast arrives.
        Await.until(() -> avatar.getDrawable() != preview && avatar.getDrawable() instanceof RoundedBitmapDrawable);
        assertEquals(6, ((RoundedBitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void personalInformationRefusesAnEmptyNameAndSavesTheTypedOne() {
        // A second employee, whose data differs from the first in every field checked below.
        backend.signIn(10002, "101", "星禾科技");
        PersonalInformationActivity activity = Screens.open(PersonalInformationActivity.class);
        // The screen fills its fields only after the server replies, so the test waits for the
        // name first.
        Await.until(() -> text(activity, R.id.name).equals("李静"));
        assertEquals("女", text(activity, R.id.sex));
        assertEquals("1992-11-03", text(activity, R.id.birth));
        assertEquals("13987654321", text(activity, R.id.mobile));

        Screens.click(activity.findViewById(R.id.modifyName));
        ModifyNameActivity name = (ModifyNameActivity) Screens.follow(activity);
        ((TextView) name.findViewById(R.id.name)).setText("");
        shadowOf(name).clickMenuItem(R.id.action_done);
        // An empty name is refused before any request: the toast shows and the screen stays open.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        ((TextView) name.findViewById(R.id.name)).setText("李晶");
        shadowOf(name).clickMenuItem(R.id.action_done);
        back(activity, name);
        Await.until(() -> text(activity, R.id.name).equals("李晶"));
        // The backend stored the second name typed, not the refused empty one.
        assertEquals("李晶", backend.backend().state().find("employees", "uid", 10002).getString("name"));
    }
}
