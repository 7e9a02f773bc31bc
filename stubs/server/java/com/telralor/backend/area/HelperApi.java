package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.List;

/**
 * The counters of /helper/get-stats-info. Each key is computed by the area that owns its data, which
 * registers it with {@code routes.stat(key, ...)}; the keys computed here read the employee, their
 * platforms, cart and messages.
 */
public class HelperApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/helper/get-stats-info", call -> {
            call.user();
            JSONObject data = new JSONObject(true);
            for (String key : call.list("statsList")) {
                Object value = call.stat(key);
                if (value != null) {
                    data.put(key, value);
                }
            }
            return data;
        });
        routes.stat("balance", call -> call.platformId() == null ? 0 : call.membership().getIntValue("credit"));
        routes.stat("orSetPayPassword", call -> {
            String payPassword = call.user().getString("payPassword");
            return payPassword != null && !payPassword.isEmpty();
        });
        routes.stat("hasNewPlatform", call -> !call.state.where("employeePlatforms",
                r -> State.same(r.get("uid"), call.uid()) && r.getIntValue("isActive") != 1).isEmpty());
        routes.stat("cartTotalNum", call -> {
            int total = 0;
            for (JSONObject item : mine(call, "carts")) {
                total += item.getIntValue("num");
            }
            return total;
        });
        routes.stat("unReadMessageTotalNum", call -> unread(call));
        routes.stat("hasNewMessage", call -> unread(call) > 0);
    }

    /** The caller's records of a table on the requested platform (records without a platform count everywhere). */
    private static List<JSONObject> mine(Call call, String table) {
        String uid = call.uid();
        String platformId = call.platformId();
        return call.state.where(table, r -> State.same(r.get("uid"), uid)
                && (r.get("companyPlatformId") == null || State.same(r.get("companyPlatformId"), platformId)));
    }

    private static int unread(Call call) {
        int count = 0;
        for (JSONObject message : mine(call, "messages")) {
            if (!message.getBooleanValue("isRead")) {
                count++;
            }
        }
        return count;
    }
}
