/*
 * Each test builds a dialog on a fresh AppCompatActivity, records the callbacks it fires into
 * calls, and enters text with type(), which sets the text and idles the main looper so work posted
 * by the dialog runs before the checks. The builder dialogs are reached through
 * ShadowDialog.getLatestDialog to find their views; the other dialogs are looked up on directly.
 * Together they check when OK is enabled, what value each dialog hands on, and whether it closes
 * itself or waits for the caller.
 */
package com.telralor.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telralor.android.R;
import com.telralor.android.interfaces.OnDialogClosed;
import com.telralor.android.model.LevelAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit creates a new test instance per test, so this list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
        // Idling after setText lets anything the text change posted finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stationDialogStaysOpenOnOkUntilTheCallerDismissesIt() {
        IOSAlertDialogForFourAddress dialog = new IOSAlertDialogForFourAddress(activity).builder()
                .setCancelable(false)
                .setTitle(R.string.system_prompt)
                .setMessage("请完善地址")
                .setPositiveButton(R.string.ok, v -> calls.add("ok"))
                .setNegativeButton(R.string.cancel, v -> calls.add("cancel"))
                .setAddressClickListener(v -> calls.add("pick"));
        dialog.show();
        // The builder object is not itself the Dialog, so the shown Dialog is taken from the
        // shadow to reach its views.
        Dialog shown = ShadowDialog.getLatestDialog();
        TextView address = (TextView) shown.findViewById(R.id.address);

        // OK with no station picked still runs the listener and records "ok", but the dialog stays
        // open and holds no address.
        shown.findViewById(R.id.btn_pos).performClick();
        assertNull("no station picked yet", dialog.getAddress());
        assertTrue(shown.isShowing());

        // The address click only reports "pick"; the station is then set by the caller through
        // setAddress.
        address.performClick();
        LevelAddress station = new LevelAddress();
        station.setId("88");
        station.setName("朝阳站");
        dialog.setAddress(station);
        assertEquals("朝阳站", address.getText().toString());
        shown.findViewById(R.id.btn_pos).performClick();
        assertSame(station, dialog.getAddress());
        // Even with a station set, OK leaves the dialog open; only the caller's dismiss closes it.
        assertTrue(shown.isShowing());

        dialog.dismiss();
        assertFalse(shown.isShowing());
        // The order matches the steps: OK, the address click, then OK again.
        assertEquals(asList("ok", "pick", "ok"), calls);
    }

    @Test
    public void payPasswordIsHandedOnAtTheSixthDigitAndCloseReportsClose() {
        InputPayPasswordDialog dialog = new InputPayPasswordDialog(activity);
        dialog.setOnInputPayPasswordInputListener(new InputPayPasswordDialog.OnInputPayPasswordInputListener() {
            @Override
            public void onInputDone(String password) {
                calls.add(password);
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });
        dialog.show();

        // Five digits give no callback; the listener is only called once the sixth digit is in.
        type(dialog, R.id.payPassword, "13579");
        assertTrue(calls.isEmpty());
        type(dialog, R.id.payPassword, "135790");
        assertEquals(asList("135790"), calls);

        dialog.findViewById(R.id.close).performClick();
        // The close click's follow-up runs on the looper, after which the dialog is gone and
        // onClose has been reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(asList("135790", "close"), calls);
    }

    @Test
    public void rechargeAmountIsAWholePositiveNumber() {
        InputTelraLorMoneyView dialog = new InputTelraLorMoneyView(activity);
        dialog.setOnDialogClosed(new OnDialogClosed<String>() {
            @Override
            public void onOk(String money) {
                calls.add(money);
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show();
        View ok = dialog.findViewById(R.id.btnOK);

        // OK starts disabled for empty input and stays disabled for "0", since the amount must be
        // above zero.
        assertFalse(ok.isEnabled());
        type(dialog, R.id.content, "0");
        assertFalse(ok.isEnabled());
        type(dialog, R.id.content, "0250");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // "0250" is handed on as "250", so the leading zero is dropped from the amount, and OK
        // also closes the dialog.
        assertEquals(asList("250"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cartQuantityDialogGivesTheTypedNumberAndNeedsAtLeastOne() {
        // A one-element array lets the lambda write the result; -1 is never a valid quantity, so
        // 12 below proves the listener ran.
        long[] confirmed = {-1};
        IOSAlertDialogForAddCart dialog = new IOSAlertDialogForAddCart(activity).builder()
                .setTitle("修改商品数量")
                .setCancelable(false)
                .setValue(2)
                .setNegativeButton(R.string.cancel, v -> { });
        // This is set after the chain because the lambda reads dialog, which has to be assigned
        // first.
        dialog.setPositiveButton(R.string.ok, v -> confirmed[0] = dialog.getValue());
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        View ok = shown.findViewById(R.id.btn_pos);

        assertEquals("2", ((EditText) shown.findViewById(R.id.value)).getText().toString());
        // Clearing the field disables OK; typing 12 enables it again, since at least one is
        // required.
        type(shown, R.id.value, "");
        assertFalse(ok.isEnabled());
        type(shown, R.id.value, "12");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertEquals(12, confirmed[0]);
        // Unlike the station dialog, OK here closes the dialog itself.
        assertFalse(shown.isShowing());
    }
}
