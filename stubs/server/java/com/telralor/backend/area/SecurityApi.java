package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.List;
import java.util.UUID;

/**
 * The signed-in employee's phone and passwords. A step that proves who the caller is (an SMS code to
 * the bound phone, the current pay password) hands out a one-time sign and time; the next step
 * spends them, so a wrong or used sign is refused.
 */
public class SecurityApi implements Area {

    @Override
    public void register(Routes routes) {
        // Codes to the bound phone: verifying it before a change, and finding or changing the pay password.
        for (String purpose : new String[]{"verify-mobile", "retrieve-pay-password", "modify-pay-password"}) {
            routes.post("/sms/send-sms/" + purpose, call -> {
                call.state.sms().send(boundMobile(call), purpose);
                return null;
            });
        }
        routes.post("/sms/send-sms/set-new-mobile", call -> {
            call.user();
            call.state.sms().send(freeMobile(call), "set-new-mobile");
            return null;
        });

        routes.post("/verification/modify-mobile/verify-mobile", call -> {
            checkCode(call, boundMobile(call), "verify-mobile");
            return grant(call, "modify-mobile");
        });
        routes.post("/verification/modify-mobile/set-new-mobile", call -> {
            JSONObject grant = spend(call, "modify-mobile");
            String mobile = freeMobile(call);
            checkCode(call, mobile, "set-new-mobile");
            call.user().put("mobile", mobile);
            call.state.delete("verificationGrants", grant);
            return null;
        });

        routes.post("/verification/modify-login-password", call -> {
            JSONObject user = call.user();
            if (!user.getString("password").equals(call.str("originPassword"))) {
                throw new Fail("原密码错误");
            }
            user.put("password", newPassword(call, 6, "登录密码不能少于6位"));
            return null;
        });

        routes.post("/verification/retrieve-pay-password/verify-mobile", call -> {
            checkCode(call, boundMobile(call), "retrieve-pay-password");
            return grant(call, "retrieve-pay-password");
        });
        routes.post("/verification/retrieve-pay-password/verify-identity", call -> {
            JSONObject user = call.user();
            String sign = call.need("authCode");
            if (call.state.where("verificationGrants", r -> State.same(r.get("uid"), user.get("uid"))
                    && State.same(r.get("purpose"), "retrieve-pay-password") && State.same(r.get("sign"), sign)).isEmpty()) {
                throw new Fail("手机验证已失效，请重新验证");
            }
            JSONObject identity = call.state.find("employeeIdentities", "uid", user.get("uid"));
            if (!user.getString("name").equals(call.str("name")) || identity == null
                    || !identity.getString("identity").equalsIgnoreCase(call.need("identity"))) {
                throw new Fail("姓名与身份证号不符");
            }
            return grant(call, "retrieve-pay-password");
        });
        routes.post("/verification/retrieve-pay-password/set-pay-password", call -> setPayPassword(call, "retrieve-pay-password"));

        routes.post("/verification/modify-pay-password/verify-pay-password", call -> {
            String payPassword = call.user().getString("payPassword");
            if (payPassword == null || payPassword.isEmpty()) {
                throw new Fail("您还没有设置支付密码");
            }
            if (!payPassword.equals(call.str("password"))) {
                throw new Fail("支付密码错误");
            }
            return grant(call, "modify-pay-password");
        });
        routes.post("/verification/modify-pay-password/set-pay-password", call -> setPayPassword(call, "modify-pay-password"));
    }

    /** The posted mobile, which must be the one the caller's account is bound to. */
    private static String boundMobile(Call call) {
        String mobile = call.need("mobile");
        if (!mobile.equals(call.user().getString("mobile"))) {
            throw new Fail("该手机号不是您绑定的手机号");
        }
        return mobile;
    }

    /** The posted mobile, which no account may be bound to yet. */
    private static String freeMobile(Call call) {
        String mobile = call.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (call.state.find("employees", "mobile", mobile) != null) {
            throw new Fail("该手机号已绑定其他账号");
        }
        return mobile;
    }

    private static void checkCode(Call call, String mobile, String purpose) {
        if (!call.state.sms().check(mobile, purpose, call.str("verifyCode"))) {
            throw new Fail("验证码错误或已失效，请重新获取");
        }
    }

    /** Records a one-time sign for the caller's next step and returns it with its time. */
    private static JSONObject grant(Call call, String purpose) {
        JSONObject grant = new JSONObject(true);
        grant.put("uid", call.uid());
        grant.put("purpose", purpose);
        grant.put("sign", UUID.randomUUID().toString().replace("-", ""));
        grant.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        call.state.insert("verificationGrants", grant);
        return State.pick(grant, "sign", "time");
    }

    /** The caller's unspent grant matching the posted sign and time. */
    private static JSONObject spend(Call call, String purpose) {
        String uid = call.uid();
        List<JSONObject> found = call.state.where("verificationGrants", r -> State.same(r.get("uid"), uid)
                && State.same(r.get("purpose"), purpose)
                && State.same(r.get("sign"), call.str("sign")) && State.same(r.get("time"), call.str("time")));
        if (found.isEmpty()) {
            throw new Fail("身份验证已失效，请重新验证");
        }
        return found.get(0);
    }

    private static String newPassword(Call call, int minLength, String tooShort) {
        String password = call.need("newPassword");
        if (!password.equals(call.str("confirmPassword"))) {
            throw new Fail("两次输入的密码不一致");
        }
        if (password.length() < minLength) {
            throw new Fail(tooShort);
        }
        return password;
    }

    private static Object setPayPassword(Call call, String purpose) {
        JSONObject grant = spend(call, purpose);
        String password = newPassword(call, 6, "支付密码须为6位数字");
        if (!password.matches("\\d{6}")) {
            throw new Fail("支付密码须为6位数字");
        }
        call.user().put("payPassword", password);
        call.state.delete("verificationGrants", grant);
        return null;
    }
}
