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
 * Activation: the codes a company gives an employee (table {@code activationCodes}: cipher, sn and
 * secret for one platform) and the cards of receive codes ({@code receiveCodes}: card number and
 * password). A code or card makes a new account (phone, SMS code, password), joins an existing one
 * (bind with its password), or, signed in, adds its platform to the account. Either is used once:
 * it then holds the {@code uid} it went to.
 */
public class ActivationApi implements Area {

    private static final String ACTIVATE = "activate";
    private static final String RECEIVE_CODE = "activate-receive-code";

    @Override
    public void register(Routes routes) {
        routes.post("/passport/activate-company-platform", call -> {
            if (!"1".equals(call.str("isAgree"))) {
                throw new Fail("请阅读并同意用户协议");
            }
            JSONObject code = code(call);
            code.put("sign", UUID.randomUUID().toString().replace("-", ""));
            code.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            return State.pick(code, "id", "sign", "mobile", "time");
        });
        routes.post("/sms/send-sms/" + ACTIVATE, call -> {
            granted(call);
            call.state.sms().send(newMobile(call), ACTIVATE);
            return null;
        });
        routes.post("/passport/activate-set-login-password", call -> {
            JSONObject code = granted(call);
            return signUp(call, code, ACTIVATE);
        });
        // Binds the code to an account the phone already has; the app keeps no token from this
        // reply, so the session goes back as a cookie.
        routes.post("/passport/activate-login", call -> {
            JSONObject code = granted(call);
            JSONObject user = call.state.find("employees", "mobile", call.need("mobile"));
            if (user == null || !user.getString("password").equals(call.str("password"))) {
                throw new Fail("手机号或密码错误");
            }
            join(call, code, user.get("uid"));
            signIn(call, user.get("uid"));
            return null;
        });
        routes.post("/passport/activate-receive-code", call -> {
            JSONObject card = call.state.find("receiveCodes", "cardNo", call.need("cardNo"));
            if (card == null || !card.getString("password").equals(call.need("password"))) {
                throw new Fail("卡号或密码错误，请核对后重新输入");
            }
            return State.pick(card, "id");
        });
        routes.post("/sms/send-sms/" + RECEIVE_CODE, call -> {
            card(call);
            call.state.sms().send(newMobile(call), RECEIVE_CODE);
            return null;
        });
        routes.post("/passport/activate-rc-set-login-password", call -> signUp(call, card(call), RECEIVE_CODE));
        // Signed in: the code's platform is added to the account, or the invitation (id, the
        // employee's membership) is accepted.
        routes.post("/user/activate-company-platform", call -> {
            String uid = call.uid();
            JSONObject code = code(call);
            String id = call.str("id");
            if (id != null && !id.isEmpty()) {
                JSONObject member = call.state.find("employeePlatforms", "id", id);
                if (member == null || !State.same(member.get("uid"), uid)) {
                    throw new Fail("邀请不存在或已取消");
                }
                if (!State.same(member.get("companyPlatformId"), code.get("companyPlatformId"))) {
                    throw new Fail("激活信息与邀请的企业平台不符");
                }
            }
            join(call, code, uid);
            return null;
        });
    }

    /** The unused activation code the cipher, sn and secret name. */
    private static JSONObject code(Call call) {
        String cipher = call.need("cipher");
        if (call.state.where("activationCodes", "cipher", cipher).isEmpty()) {
            throw new Fail("企业口令不存在，请核对后重新输入");
        }
        String sn = call.need("sn");
        String secret = call.need("secret");
        List<JSONObject> found = call.state.where("activationCodes", r -> State.same(r.get("cipher"), cipher)
                && State.same(r.get("sn"), sn) && State.same(r.get("secret"), secret));
        if (found.isEmpty()) {
            throw new Fail("用户标识或初始密码错误");
        }
        if (found.get(0).get("uid") != null) {
            throw new Fail("该激活信息已使用，请直接登录");
        }
        return found.get(0);
    }

    /** The code step one handed out (id and sign), still unused. */
    private static JSONObject granted(Call call) {
        JSONObject code = call.state.find("activationCodes", "id", call.str("id"));
        if (code == null || code.get("sign") == null || !State.same(code.get("sign"), call.str("sign"))) {
            throw new Fail("激活信息已失效，请重新激活");
        }
        if (code.get("uid") != null) {
            throw new Fail("该激活信息已使用，请直接登录");
        }
        return code;
    }

    /** The card step one named, still unused; a used card sends the user to log in. */
    private static JSONObject card(Call call) {
        JSONObject card = call.state.find("receiveCodes", "id", call.str("id"));
        if (card == null) {
            throw new Fail("卡片信息已失效，请重新输入");
        }
        if (card.get("uid") != null) {
            throw new Fail(Fail.GO_LOGIN, "该卡已激活，请使用激活时的手机号登录");
        }
        return card;
    }

    /** The mobile of the request, which must not have an account yet. */
    private static String newMobile(Call call) {
        String mobile = call.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        if (call.state.find("employees", "mobile", mobile) != null) {
            throw new Fail(Fail.MOBILE_EXISTS, "该手机号已注册，请绑定账户");
        }
        return mobile;
    }

    /** Checks the SMS code and password, makes the account with the code's platform, and signs it in. */
    private static JSONObject signUp(Call call, JSONObject code, String purpose) {
        String mobile = newMobile(call);
        String password = call.need("password");
        if (password.length() < 6) {
            throw new Fail("密码不能少于6位");
        }
        if (!password.equals(call.str("confirmPassword"))) {
            throw new Fail("两次输入的密码不一致");
        }
        if (!call.state.sms().check(mobile, purpose, call.str("verifyCode"))) {
            throw new Fail("验证码错误或已失效，请重新获取");
        }
        long uid = 0;
        for (JSONObject employee : call.state.table("employees")) {
            uid = Math.max(uid, employee.getLongValue("uid"));
        }
        JSONObject user = new JSONObject(true);
        user.put("uid", ++uid);
        user.put("mobile", mobile);
        user.put("password", password);
        user.put("payPassword", "");
        user.put("name", code.getString("name"));
        user.put("sex", code.getString("sex"));
        user.put("birthString", "");
        user.put("avatar", "");
        user.put("cashBalance", 0);
        call.state.table("employees").add(user);
        join(call, code, uid);
        return signIn(call, uid);
    }

    /** Makes the employee active on the code's platform with its credit, and uses the code up. */
    private static void join(Call call, JSONObject code, Object uid) {
        Object platformId = code.get("companyPlatformId");
        List<JSONObject> found = call.state.where("employeePlatforms",
                r -> State.same(r.get("uid"), uid) && State.same(r.get("companyPlatformId"), platformId));
        JSONObject member = found.isEmpty() ? null : found.get(0);
        if (member != null && member.getIntValue("isActive") == 1) {
            throw new Fail("您已激活该企业平台");
        }
        if (member == null) {
            member = new JSONObject(true);
            member.put("uid", uid);
            member.put("companyPlatformId", platformId);
            member.put("isEmployeeDisplay", 1);
            member.put("credit", 0);
            call.state.insert("employeePlatforms", member);
        }
        member.put("isActive", 1);
        member.put("credit", member.getLongValue("credit") + code.getLongValue("credit"));
        code.put("uid", uid);
    }

    private static JSONObject signIn(Call call, Object uid) {
        JSONObject data = new JSONObject(true);
        data.put("token", call.state.login(uid));
        data.put("uid", uid);
        call.sessionCookie(data.getString("token"));
        return data;
    }
}
