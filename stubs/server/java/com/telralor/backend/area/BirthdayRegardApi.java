package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Birthday greetings to a colleague (id = the colleague's uid, who must belong to the requested
 * platform). The page shows the colleague, the days to their next birthday, their tags
 * ({@code birthdayTags}), the platform's gifts ({@code birthdayGifts}) and, as the greeting, the
 * last one the employee sent them or a default. A greeting is kept in {@code regards}.
 */
public class BirthdayRegardApi implements Area {

    private static final String DEFAULT_CONTENT = "生日快乐！愿你新的一岁工作顺利，万事如意。";

    @Override
    public void register(Routes routes) {
        routes.post("/user/regard", call -> {
            JSONObject colleague = colleague(call);
            JSONObject data = State.pick(colleague, "name", "avatar");
            LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
            LocalDate birth = LocalDate.parse(colleague.getString("birthString"));
            LocalDate next = birth.withYear(today.getYear());
            if (next.isBefore(today)) {
                next = birth.withYear(today.getYear() + 1);
            }
            data.put("day", ChronoUnit.DAYS.between(today, next));
            String content = DEFAULT_CONTENT;
            for (JSONObject regard : call.state.where("regards", r -> State.same(r.get("fromUid"), call.uid())
                    && State.same(r.get("toUid"), colleague.get("uid")))) {
                content = regard.getString("content");
            }
            data.put("content", content);
            JSONObject tags = call.state.find("birthdayTags", "uid", colleague.get("uid"));
            data.put("tags", tags == null ? new ArrayList<>() : tags.getJSONArray("tags"));
            List<JSONObject> gifts = new ArrayList<>();
            for (JSONObject gift : call.state.where("birthdayGifts", "companyPlatformId", call.platformId())) {
                gifts.add(State.pick(gift, "id", "name", "pic"));
            }
            data.put("giftList", gifts);
            return data;
        });
        routes.post("/user/send-regard", call -> {
            JSONObject colleague = colleague(call);
            String content = call.need("content");
            JSONObject gift = call.state.find("birthdayGifts", "id", call.need("giftId"));
            if (gift == null || !State.same(gift.get("companyPlatformId"), call.platformId())) {
                throw new Fail("该礼物不可选");
            }
            JSONObject regard = new JSONObject(true);
            regard.put("fromUid", call.uid());
            regard.put("toUid", colleague.get("uid"));
            regard.put("companyPlatformId", call.platformId());
            regard.put("giftId", gift.get("id"));
            regard.put("content", content);
            regard.put("createTime", LocalDateTime.now(ZoneId.of("Asia/Shanghai"))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            call.state.insert("regards", regard);
            return null;
        });
    }

    private static JSONObject colleague(Call call) {
        String id = call.need("id");
        Object platformId = call.membership().get("companyPlatformId");
        if (call.state.where("employeePlatforms", r -> State.same(r.get("uid"), id)
                && State.same(r.get("companyPlatformId"), platformId)).isEmpty()) {
            throw new Fail("未找到该同事");
        }
        return call.state.find("employees", "uid", id);
    }
}
