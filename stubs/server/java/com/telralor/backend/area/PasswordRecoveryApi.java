package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.List;
import java.util.UUID;

/**
 * Recovering a forgotten login password: an SMS code to the account's mobile, the code checked for a
 * one-time sign, and the sign spent on the new password.
 */
public class PasswordRecoveryApi implements Area {

    private static final String PURPOSE = "retrieve-login-password";

    @Override
    public void register(Routes routes) {
        routes.post("/sms/send-sms/" + PURPOSE, call -> {
            String mobile = call.need("mobile");
            if (call.state.find("employees", "mobile", mobile) == null) {
                throw new Fail("该手机号尚未注册");
            }
            call.state.sms().send(mobile, PURPOSE);
            return null;
        });
        routes.post("/passport/retrieve-login-password/verify-mobile", call -> {
            String mobile = call.need("mobile");
            if (!call.state.sms().check(mobile, PURPOSE, call.str("verifyCode"))) {
                throw new Fail("验证码错误或已失效，请重新获取");
            }
            JSONObject grant = new JSONObject(true);
            grant.put("mobile", mobile);
            grant.put("sign", UUID.randomUUID().toString().replace("-", ""));
            grant.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            call.state.insert("passwordRecoveries", grant);
            return State.pick(grant, "sign", "time");
        });
        routes.post("/passport/retrieve-login-password/set-login-password", call -> {
            String mobile = call.need("mobile");
            String sign = call.str("sign");
            String time = call.str("time");
            List<JSONObject> grants = call.state.where("passwordRecoveries", r -> State.same(r.get("mobile"), mobile)
                    && State.same(r.get("sign"), sign) && State.same(r.get("time"), time));
            if (grants.isEmpty()) {
                throw new Fail("手机验证已失效，请重新验证");
            }
            String password = call.need("password");
            if (!password.equals(call.str("confirmPassword"))) {
                throw new Fail("两次输入的密码不一致");
            }
            call.state.find("employees", "mobile", mobile).put("password", password);
            call.state.delete("passwordRecoveries", grants.get(0));
            return null;
        });
    }
}
