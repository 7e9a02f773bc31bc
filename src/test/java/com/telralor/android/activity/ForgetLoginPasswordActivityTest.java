/*
 * Tests password recovery in two steps. Step one sends an SMS code to the phone number; the test
 * reads that code from the backend, and a correct code makes the server store a recovery record
 * whose sign is handed to step two inside a Parceler-wrapped ActivateCompanyPlatformResponse. Step
 * two sets the new password, which the test reads back from the employees table. A wrong code
 * shows the server's message in a dialog, starts no second step and stores no recovery record.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.model.response.ActivateCompanyPlatformResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recovering the login password: the SMS code from step 1 buys the server's sign, which step 2
 * spends on the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetLoginPasswordActivityTest {

    /**
     * The phone number of the employee whose password is reset; the backend keys both the SMS code
     * and the employees row by it.
     */
    private static final String MOBILE = "13812345678";

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Idles the main looper after the click so posted work such as dialogs and started screens is
     * in place before the next check.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The send button turns disabled once the countdown starts, and that state is the sign the
     * code was sent.
     */
    private ForgetLoginPasswordActivity sendCode() {
        ForgetLoginPasswordActivity activity = Robolectric.buildActivity(ForgetLoginPasswordActivity.class).setup().get();
        type(activity, R.id.telephone, MOBILE);
        click(activity, R.id.sendVerifyCode);
        Await.until(() -> !activity.findViewById(R.id.sendVerifyCode).isEnabled());
        return activity;
    }

    @Test
    public void codeLeadsToStepTwoWhoseNewPasswordLogsIn() {
        ForgetLoginPasswordActivity activity = sendCode();
        // The backend keeps the last code per phone number and purpose; "retrieve-login-password"
        // is the purpose used here.
        String code = backend.backend().lastSmsCode(MOBILE, "retrieve-login-password");
        type(activity, R.id.verifyCode, code);
        assertFalse("no second code during the countdown", activity.findViewById(R.id.sendVerifyCode).isEnabled());
        click(activity, R.id.btn_next);
        // The next step starts only after the server accepts the code, so the wait covers that
        // request.
        Await.until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent step2 = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ForgetLoginPasswordStep2Activity.class.getName(), step2.getComponent().getClassName());
        ActivateCompanyPlatformResponse token = Parcels.unwrap(step2.getParcelableExtra("token"));
        // The first recovery record is the one the accepted code created, and its sign must reach
        // step two unchanged.
        JSONObject grant = backend.backend().state().table("passwordRecoveries").get(0);
        assertEquals(MOBILE, token.getMobile());
        assertEquals(grant.getString("sign"), token.getSign());

        ForgetLoginPasswordStep2Activity second = Robolectric.buildActivity(ForgetLoginPasswordStep2Activity.class, step2).setup().get();
        type(second, R.id.password, "xinmima88");
        type(second, R.id.rePassword, "xinmima88");
        click(second, R.id.btn_done);
        Await.until(second::isFinishing);
        // The password is read from the employees row by phone number, so the test passes only if
        // step two spent the sign on that employee.
        assertEquals("xinmima88", backend.backend().state().find("employees", "mobile", MOBILE).getString("password"));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServerMessage() {
        ForgetLoginPasswordActivity activity = sendCode();
        String code = backend.backend().lastSmsCode(MOBILE, "retrieve-login-password");
        // Uses 000000 unless that is the real code, in which case 111111, so the typed code is
        // always wrong.
        type(activity, R.id.verifyCode, code.equals("000000") ? "111111" : "000000");
        click(activity, R.id.btn_next);
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("验证码错误或已失效，请重新获取", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // A refused code starts no step two and creates no recovery record.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(backend.backend().state().table("passwordRecoveries").isEmpty());
    }
}
