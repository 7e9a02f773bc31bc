/*
 * Exercises the account-security flows through Robolectric against the local backend: changing the
 * bound phone, the login password and the pay password, and setting or resetting a pay password.
 * Tests type straight into fields, click, wait on asynchronous replies with Await.until, and take
 * SMS codes from what the backend recorded instead of from a message. awaitPrompt waits for a
 * dialog showing a message and dismisses it so the next check starts clean; awaitNext waits for
 * the next real screen and follows it; back, shared from AccountManagerActivityTest, hands a
 * finished child's result to its parent. Most tests end by checking the stored employee record in
 * the backend.
 */
package com.telralor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telralor.android.Await;
import com.telralor.android.BackendRule;
import com.telralor.android.R;
import com.telralor.android.Screens;
import com.telralor.android.model.response.ActivateCompanyPlatformResponse;
import com.telralor.android.model.response.ForgetPayPasswordResponse;
import com.telralor.android.utils.PreferenceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.telralor.android.activity.AccountManagerActivityTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account-security screens against the stand-in: employee 10001 (13812345678, password
 * xh123456, pay password 135790) and 10002 (13987654321, no pay password).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {

    /**
     * The number bound to employee 10001, which the first phone step must be given.
     */
    private static final String MOBILE = "13812345678";
    /**
     * The target number of the phone change; the second step accepts it only while no account
     * holds it.
     */
    private static final String NEW_MOBILE = "13600002222";

    @Rule
    public final BackendRule backend = new BackendRule();

    private JSONObject employee(int uid) {
        // Reads the employee's stored record from the backend, so assertions check what the server
        // saved.
        return backend.backend().state().find("employees", "uid", uid);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void awaitPrompt(Activity activity, String message) {
        // Both conditions are needed: the message may already sit on the screen itself, and texts
        // also collects the screen's own views.
        Await.until(() -> Screens.dialog() != null && Screens.texts(activity).contains(message));
        // Dismissing makes Screens.dialog return null until a new dialog shows, so a later prompt
        // check cannot match this one.
        Screens.dialog().dismiss();
    }

    /** The screen the activity starts once its request has been answered. */
    private static Activity awaitNext(Activity activity) {
        Await.until(() -> {
            // peek leaves the intent queued, so Screens.follow below can still take it.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // An intent without a component is removed here; otherwise it would block the
                // queue and the wait would never see the screen behind it.
                shadowOf(activity).getNextStartedActivity(); // a permission request
            }
            return next != null && next.getComponent() != null;
        });
        // The wait ends only with a component-bearing intent at the head of the queue, so follow
        // opens that screen.
        return Screens.follow(activity);
    }

    /** Taps the set-or-forget row until it opens its screen: it does nothing before the server's stats arrive. */
    private static ForgetPayPasswordActivity openSetOrForget(Activity menu) {
        Await.until(() -> {
            // Each pass clicks again, since clicks before the stats arrive start nothing.
            Screens.click(menu.findViewById(R.id.forget_pay_password_container));
            // The wait ends as soon as any start is queued, leaving it for follow to take.
            return shadowOf(menu).peekNextStartedActivity() != null;
        });
        return (ForgetPayPasswordActivity) Screens.follow(menu);
    }

    /** The security menu as the profile screen opens it, once it shows the server's data. */
    private AccountSecurityActivity openSecurity(int uid) {
        backend.signIn(uid, "101", "星禾科技");
        AccountManagerActivity profile = Screens.open(AccountManagerActivity.class);
        // The serial number shows only after the profile has the server's reply, so the security
        // row opens with data behind it.
        Await.until(() -> text(profile, R.id.sn).equals("XH20170801"));
        Screens.click(profile.findViewById(R.id.accountSecurity));
        AccountSecurityActivity security = (AccountSecurityActivity) Screens.follow(profile);
        // The bound number stays empty until the security screen's own request is answered.
        Await.until(() -> !text(security, R.id.telephone).isEmpty());
        return security;
    }

    /** Asks for an SMS code for the number typed into the field and types the code it gets. */
    private String smsCode(Activity activity, int field, String mobile, String purpose) {
        type(activity, field, mobile);
        Screens.click(activity.findViewById(R.id.sendVerifyCode));
        // The send button turns disabled once the request goes out, so the backend has recorded a
        // code by the time the wait ends.
        Await.until(() -> !activity.findViewById(R.id.sendVerifyCode).isEnabled());
        // The purpose must match the name the backend filed the code under, or no code is found
        // for the number.
        String code = backend.backend().lastSmsCode(mobile, purpose);
        type(activity, R.id.verifyCode, code);
        // Returned so a caller can type a different, wrong code and then the right one.
        return code;
    }

    private static void setPassword(Activity activity, String password, String again) {
        // Both fields are filled before the click, so a mismatch is caught at the first tap.
        type(activity, R.id.newPassword, password);
        type(activity, R.id.reNewPassword, again);
        Screens.click(activity.findViewById(R.id.btn_done));
    }

    @Test
    public void changesTheBoundPhoneInTwoSmsSteps() {
        AccountSecurityActivity security = openSecurity(10001);
        assertEquals(MOBILE, text(security, R.id.telephone));
        Screens.click(security.findViewById(R.id.modify_telephone));
        ModifyTelephoneActivity step1 = (ModifyTelephoneActivity) Screens.follow(security);
        // The first step checks the currently bound number, so MOBILE is typed with the
        // verify-mobile purpose.
        smsCode(step1, R.id.newTelephone, MOBILE, "verify-mobile");
        Screens.click(step1.findViewById(R.id.btn_next));
        // Step 2 starts only after the server accepts the code, so awaitNext is used instead of
        // follow.
        ModifyTelephoneStep2Activity step2 = (ModifyTelephoneStep2Activity) awaitNext(step1);

        smsCode(step2, R.id.newTelephone, NEW_MOBILE, "set-new-mobile");
        Screens.click(step2.findViewById(R.id.btn_done));
        // Step 2 finishes on success, and back requires a finishing child.
        Await.until(step2::isFinishing);
        assertEquals("您的手机号码修改成功！", ShadowToast.getTextOfLatestToast());
        // Results go back innermost first, step 2 to step 1 and then step 1 to the security
        // screen, as the activity stack unwinds.
        back(step1, step2);
        back(security, step1);
        // The security screen shows the new number only after it has handled the returned result.
        Await.until(() -> text(security, R.id.telephone).equals(NEW_MOBILE));
        assertEquals(NEW_MOBILE, employee(10001).getString("mobile"));
    }

    @Test
    public void phoneChangeRefusesWrongCodesTakenNumbersAndWrongOrUsedSigns() {
        backend.signIn(10001, "101", "星禾科技");
        ModifyTelephoneActivity step1 = Screens.open(ModifyTelephoneActivity.class);
        // A number that is not the bound one is refused before any code is sent.
        type(step1, R.id.newTelephone, "13700001111");
        Screens.click(step1.findViewById(R.id.sendVerifyCode));
        awaitPrompt(step1, "该手机号不是您绑定的手机号");
        String code = smsCode(step1, R.id.newTelephone, MOBILE, "verify-mobile");
        // Picks a code sure to differ from the real one: when the real code is 123456 it types
        // 654321, otherwise 123456.
        type(step1, R.id.verifyCode, code.equals("123456") ? "654321" : "123456");
        Screens.click(step1.findViewById(R.id.btn_next));
        awaitPrompt(step1, "验证码错误或已失效，请重新获取");
        type(step1, R.id.verifyCode, code);
        Screens.click(step1.findViewById(R.id.btn_next));
        ModifyTelephoneStep2Activity step2 = (ModifyTelephoneStep2Activity) awaitNext(step1);

        // A number already held by another account is refused at the send step.
        type(step2, R.id.newTelephone, "13700001111");
        Screens.click(step2.findViewById(R.id.sendVerifyCode));
        awaitPrompt(step2, "该手机号已绑定其他账号");
        smsCode(step2, R.id.newTelephone, NEW_MOBILE, "set-new-mobile");
        Screens.click(step2.findViewById(R.id.btn_done));
        Await.until(step2::isFinishing);

        // The spent sign, and a sign the server never gave, buy nothing.
        ActivateCompanyPlatformResponse used = Parcels.unwrap(step2.getIntent().getParcelableExtra("token"));
        // The forged grant keeps the spent grant's time, so only its sign differs and the refusal
        // must come from the sign.
        ActivateCompanyPlatformResponse forged = new ActivateCompanyPlatformResponse();
        forged.setSign("0123456789abcdef");
        forged.setTime(used.getTime());
        // Each grant opens a fresh step 2 with that token, asks a code for a third number and must
        // be refused at the final step.
        for (ActivateCompanyPlatformResponse grant : new ActivateCompanyPlatformResponse[]{used, forged}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyTelephoneStep2Activity.class)
                    .putExtra("token", Parcels.wrap(grant));
            ModifyTelephoneStep2Activity again = Screens.open(ModifyTelephoneStep2Activity.class, intent);
            smsCode(again, R.id.newTelephone, "13600003333", "set-new-mobile");
            Screens.click(again.findViewById(R.id.btn_done));
            awaitPrompt(again, "身份验证已失效，请重新验证");
        }
        // Neither refused grant changed the stored number.
        assertEquals(NEW_MOBILE, employee(10001).getString("mobile"));
    }

    @Test
    public void changesTheLoginPasswordAndTheNextLoginTakesIt() {
        AccountSecurityActivity security = openSecurity(10001);
        Screens.click(security.findViewById(R.id.modify_login_password));
        ModifyLoginPasswordActivity modify = (ModifyLoginPasswordActivity) Screens.follow(security);
        // The first try gives a wrong old password and a confirmation that differs from the new
        // one.
        type(modify, R.id.oldPassword, "xh000000");
        type(modify, R.id.newPassword, "xinmima66");
        type(modify, R.id.reNewPassword, "xinmima67");
        Screens.click(modify.findViewById(R.id.btn_done));
        // The mismatch is read right after the click with no wait, so it is checked on the device
        // before any request.
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.reNewPassword, "xinmima66");
        Screens.click(modify.findViewById(R.id.btn_done));
        // Once both new fields match, the server refuses the wrong old password.
        awaitPrompt(modify, "原密码错误");
        type(modify, R.id.oldPassword, "xh123456");
        Screens.click(modify.findViewById(R.id.btn_done));
        // A successful change sends the user to the login screen.
        LoginActivity login = (LoginActivity) awaitNext(modify);
        assertTrue(modify.isFinishing());
        // The saved session token is cleared, so the next login must use the new password.
        assertEquals("", PreferenceUtil.getUserPref(modify, "user_token", ""));
        assertEquals("xinmima66", employee(10001).getString("password"));

        type(login, R.id.account, MOBILE);
        type(login, R.id.password, "xh123456");
        Screens.click(login.findViewById(R.id.btn_login));
        // The old password no longer signs in.
        awaitPrompt(login, "手机号或密码错误");
        type(login, R.id.password, "xinmima66");
        Screens.click(login.findViewById(R.id.btn_login));
        Activity next = awaitNext(login);
        // The screen's string form is the assertion message, so a failure names the screen that
        // opened instead.
        assertTrue(String.valueOf(next), next instanceof ChoosePlatformActivity);
    }

    @Test
    public void changesThePayPasswordAfterTheOldOne() {
        AccountSecurityActivity security = openSecurity(10001);
        Screens.click(security.findViewById(R.id.modify_pay_password));
        ModifyPayPasswordActivity step1 = (ModifyPayPasswordActivity) Screens.follow(security);
        // A wrong current pay password, refused by the server.
        type(step1, R.id.payPassword, "135791");
        Screens.click(step1.findViewById(R.id.btn_next));
        awaitPrompt(step1, "支付密码错误");
        type(step1, R.id.payPassword, "135790");
        Screens.click(step1.findViewById(R.id.btn_next));
        // The correct password leads straight from step 1 to step 3.
        ModifyPayPasswordStep3Activity step3 = (ModifyPayPasswordStep3Activity) awaitNext(step1);

        // Differing entries are refused on the device, with the toast shown at once.
        setPassword(step3, "246800", "246801");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        setPassword(step3, "246800", "246800");
        assertTrue(awaitNext(step3) instanceof ModifyPasswordSuccessActivity);
        // Step 3's result makes step 1 finish as well.
        back(step1, step3);
        assertTrue(step1.isFinishing());
        assertEquals("246800", employee(10001).getString("payPassword"));
    }

    @Test
    public void payPasswordMenuLeadsAForgottenPasswordToANewOne() {
        backend.signIn(10001, "101", "星禾科技");
        ModifyPayPasswordMenuActivity menu = Screens.open(ModifyPayPasswordMenuActivity.class);
        // The menu's row opens nothing until the server's stats arrive, hence openSetOrForget.
        ForgetPayPasswordActivity step1 = openSetOrForget(menu);
        // For an account with a pay password the row reads as the forget action.
        assertEquals("忘记支付密码", text(menu, R.id.forget_pay_password));
        assertEquals("您正在重置支付密码，请首先完成手机验证", text(step1, R.id.prompt));
        // Resetting uses the retrieve-pay-password purpose for its SMS code.
        smsCode(step1, R.id.telephone, MOBILE, "retrieve-pay-password");
        Screens.click(step1.findViewById(R.id.btn_next));
        ForgetPayPasswordStep3Activity step3 = (ForgetPayPasswordStep3Activity) awaitNext(step1);
        setPassword(step3, "975310", "975310");

        // A successful reset opens the success page.
        ModifyPasswordSuccessActivity success = (ModifyPasswordSuccessActivity) awaitNext(step3);
        back(step1, step3);
        assertTrue(step1.isFinishing());
        assertEquals("975310", employee(10001).getString("payPassword"));
        // The click's effect is not checked; only the parent named for up navigation is.
        Screens.click(success.findViewById(R.id.goto_index));
        // Up from the success page leads to the main screen (the system carries it out).
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(success).getComponent().getClassName());
    }

    @Test
    public void setsAPayPasswordWhereNoneIsSet() {
        // Employee 10002 has no pay password, so the same row offers to set one.
        AccountSecurityActivity security = openSecurity(10002);
        ForgetPayPasswordActivity step1 = openSetOrForget(security);
        assertEquals("设置支付密码", text(security, R.id.forget_pay_password));
        assertEquals("您正在设置支付密码，请首先完成手机验证", text(step1, R.id.prompt));
        // Setting a first pay password uses the same retrieve-pay-password purpose as resetting
        // one.
        smsCode(step1, R.id.telephone, "13987654321", "retrieve-pay-password");
        Screens.click(step1.findViewById(R.id.btn_next));
        ForgetPayPasswordStep3Activity step3 = (ForgetPayPasswordStep3Activity) awaitNext(step1);
        setPassword(step3, "112233", "112233");
        // Setting finishes step 3 with a toast instead of opening the success page.
        Await.until(step3::isFinishing);
        assertEquals("设置支付密码成功", ShadowToast.getTextOfLatestToast());
        back(step1, step3);
        assertTrue(step1.isFinishing());
        assertEquals("112233", employee(10002).getString("payPassword"));

        // A freshly opened security screen now treats the account as having a pay password and
        // shows the reset prompt.
        ForgetPayPasswordActivity forget = openSetOrForget(Screens.open(AccountSecurityActivity.class));
        assertEquals("您正在重置支付密码，请首先完成手机验证", text(forget, R.id.prompt));
    }

    @Test
    public void orphanPayPasswordStepsDoWhatTheirCodeDoes() {
        backend.signIn(10001, "101", "星禾科技");
        // Opened directly, without the menu, so the step runs with no extras.
        ForgetPayPasswordActivity verify = Screens.open(ForgetPayPasswordActivity.class);
        smsCode(verify, R.id.telephone, MOBILE, "retrieve-pay-password");
        Screens.click(verify.findViewById(R.id.btn_next));
        ForgetPayPasswordStep3Activity step3 = (ForgetPayPasswordStep3Activity) awaitNext(verify);
        // The grant step 3 received is reused below to open the identity and phone steps by hand.
        ForgetPayPasswordResponse grant = Parcels.unwrap(step3.getIntent().getParcelableExtra("authCode"));

        // The identity step checks the name and ID number against the sign's account, then leads to step 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPayPasswordStep2Activity.class)
                .putExtra("authCode", grant.getSign());
        ForgetPayPasswordStep2Activity identity = Screens.open(ForgetPayPasswordStep2Activity.class, intent);
        type(identity, R.id.name, "王晓明");
        type(identity, R.id.idCard, "330106198806150032");
        Screens.click(identity.findViewById(R.id.btn_next));
        // The first ID number typed does not match the account and is refused.
        awaitPrompt(identity, "姓名与身份证号不符");
        type(identity, R.id.idCard, "330106198806150031");
        Screens.click(identity.findViewById(R.id.btn_next));
        // The matching ID number leads to step 3.
        ForgetPayPasswordStep3Activity next = (ForgetPayPasswordStep3Activity) awaitNext(identity);
        setPassword(next, "864200", "864200");
        Await.until(next::isFinishing);
        // Step 3's result makes the identity step finish.
        back(identity, next);
        assertTrue(identity.isFinishing());
        assertEquals("864200", employee(10001).getString("payPassword"));

        // The phone step of changing the pay password sends its code; its next step sends nothing.
        intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPayPassword2Activity.class)
                .putExtra("authCode", Parcels.wrap(grant));
        ModifyPayPassword2Activity phone = Screens.open(ModifyPayPassword2Activity.class, intent);
        // Only checks that a code was recorded under the modify-pay-password purpose.
        assertNotNull(smsCode(phone, R.id.telephone, MOBILE, "modify-pay-password"));
    }
}
