package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;

/**
 * Login and logout. The app posts the password as typed; the seed holds it the same way.
 */
public class PassportApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/passport/login", call -> {
            JSONObject user = call.state.find("employees", "mobile", call.str("account"));
            if (user == null || !user.getString("password").equals(call.str("password"))) {
                throw new Fail("手机号或密码错误");
            }
            JSONObject data = new JSONObject(true);
            data.put("token", call.state.login(user.get("uid")));
            data.put("uid", user.get("uid"));
            return data;
        });
        routes.post("/passport/logout", call -> {
            call.user();
            call.state.logout(call.token());
            return null;
        });
    }
}
