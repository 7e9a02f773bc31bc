package com.telralor.backend.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.List;

/**
 * Which of the employee's platforms show on the login index (isEmployeeDisplay), listed as the shown
 * and the hidden group, and switched one platform at a time.
 */
public class PlatformDisplayApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/user/get-all-company-platform", call -> {
            JSONArray shown = new JSONArray();
            JSONArray hidden = new JSONArray();
            for (JSONObject member : call.state.where("employeePlatforms", "uid", call.uid())) {
                JSONObject platform = call.state.find("companyPlatforms", "id", member.get("companyPlatformId"));
                JSONObject item = State.pick(member, "companyPlatformId");
                item.put("itemId", member.get("id"));
                item.putAll(State.pick(platform, "name", "type", "statusColor"));
                (State.same(member.get("isEmployeeDisplay"), 0) ? hidden : shown).add(item);
            }
            JSONObject data = new JSONObject(true);
            data.put("show", group("在登录首页显示的平台", shown));
            data.put("hide", group("已隐藏的平台", hidden));
            return data;
        });
        routes.post("/user/set-company-platform-display", call -> {
            String uid = call.uid();
            String platformId = call.need("companyPlatformId");
            List<JSONObject> found = call.state.where("employeePlatforms",
                    r -> State.same(r.get("uid"), uid) && State.same(r.get("companyPlatformId"), platformId));
            if (found.isEmpty()) {
                throw new Fail("您不在该企业平台");
            }
            found.get(0).put("isEmployeeDisplay", "1".equals(call.need("isEmployeeDisplay")) ? 1 : 0);
            return null;
        });
    }

    private static JSONObject group(String title, JSONArray items) {
        JSONObject group = new JSONObject(true);
        group.put("title", title);
        group.put("items", items);
        return group;
    }
}
