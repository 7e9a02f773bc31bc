package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * The employee's profile and company platforms.
 */
public class UserApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/user/get-personal-info", call -> {
            JSONObject user = call.user();
            JSONObject personal = State.pick(user, "name", "sex", "birthString", "mobile", "avatar");
            String birth = user.getString("birthString");
            if (birth != null && !birth.isEmpty()) {
                personal.put("birth", LocalDate.parse(birth).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond());
            }
            JSONObject data = new JSONObject(true);
            data.put("personal", personal);
            if (call.platformId() != null) {
                data.put("companyPlatform", State.pick(call.platform(),
                        "id", "name", "sn", "creditName", "urlAvatar", "urlLogo", "introduction"));
            }
            return data;
        });
        // The platforms the employee was invited to and shows: active ones can be entered, the
        // others lead to activation with the membership id.
        routes.post("/user/get-company-platform-list", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject member : call.state.where("employeePlatforms", "uid", call.uid())) {
                if (State.same(member.get("isEmployeeDisplay"), 0)) {
                    continue;
                }
                JSONObject platform = call.state.find("companyPlatforms", "id", member.get("companyPlatformId"));
                JSONObject item = State.pick(member, "id", "companyPlatformId");
                item.putAll(State.pick(platform, "name", "type", "typeImg", "appCover", "appSlogen", "statusColor"));
                item.put("isActive", member.getIntValue("isActive"));
                list.add(item);
            }
            return list;
        });
    }
}
