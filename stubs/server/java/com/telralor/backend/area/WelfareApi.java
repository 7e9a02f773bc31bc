package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Page;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Welfare, gift packs and the holiday calendar of the requested platform. A platform's welfare
 * scenes ({@code welfareScenes}: name, title, tip, cover) group what the employee was given: the
 * welfare notices ({@code welfares}: welfareName, createTime = publish time, items, isRead =
 * received, url) and the gift packs ({@code giftPacks}: the GiftPack fields, {@code type} cash or
 * reimburse, {@code coverIcon} 0 = received). Opening a scene's gift packs receives that scene's
 * welfare, so the welfare list then shows it as received. {@code holidays} are the platform's
 * holidays, each under a {@code group} that becomes one tab.
 */
public class WelfareApi implements Area {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("y-M-d");

    @Override
    public void register(Routes routes) {
        routes.post("/welfare/list-by-scene", call -> {
            String sceneId = call.need("id");
            JSONObject scene = call.state.find("welfareScenes", "id", sceneId);
            if (scene == null || !State.same(scene.get("companyPlatformId"), call.membership().get("companyPlatformId"))) {
                throw new Fail("该福利场景不存在");
            }
            for (JSONObject welfare : mine(call, "welfares")) {
                if (State.same(welfare.get("sceneId"), sceneId)) {
                    welfare.put("isRead", 1);
                }
            }
            JSONObject data = State.pick(scene, "title", "tip");
            data.put("items", packs(call, pack -> State.same(pack.get("sceneId"), sceneId)));
            return data;
        });
        // isAll=true lists every pack, reimbursement ones included; false only the cash packs.
        routes.post("/gift-pack/list", call -> {
            boolean all = Boolean.TRUE.equals(call.bool("isAll"));
            JSONObject data = new JSONObject(true);
            data.put("items", packs(call, pack -> all || !"reimburse".equals(pack.getString("type"))));
            return data;
        });
        routes.stat("giftPackTotalNum", call -> call.platformId() == null ? 0 : mine(call, "giftPacks").size());
        // sceneId 0 (the list's "全部场景") or none: every scene; isRead absent: either state;
        // the publish dates (y-M-d, as the date picker writes them) bound the day of createTime.
        routes.post("/welfare/list", call -> {
            int sceneId = call.integer("sceneId", 0);
            Boolean read = call.bool("isRead");
            LocalDate begin = date(call, "publishBeginDate");
            LocalDate end = date(call, "publishEndDate");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject welfare : mine(call, "welfares")) {
                LocalDate day = LocalDate.parse(welfare.getString("createTime").substring(0, 10));
                if ((sceneId == 0 || State.same(welfare.get("sceneId"), sceneId))
                        && (read == null || read == (welfare.getIntValue("isRead") == 1))
                        && (begin == null || !day.isBefore(begin)) && (end == null || !day.isAfter(end))) {
                    list.add(welfare);
                }
            }
            list.sort(Comparator.comparing((JSONObject w) -> w.getString("createTime")).reversed());
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject welfare : list) {
                JSONObject scene = call.state.find("welfareScenes", "id", welfare.get("sceneId"));
                JSONObject item = State.pick(welfare, "id", "welfareName", "createTime", "items", "url");
                item.put("sceneName", scene.getString("name"));
                item.put("sceneCover", scene.getString("cover"));
                item.put("isRead", welfare.getIntValue("isRead") == 1);
                items.add(item);
            }
            JSONObject data = Page.of(items, call.page());
            List<JSONObject> scenes = new ArrayList<>();
            JSONObject any = new JSONObject(true);
            any.put("id", 0);
            any.put("name", "全部场景");
            scenes.add(any);
            for (JSONObject scene : call.state.where("welfareScenes", "companyPlatformId", call.platformId())) {
                scenes.add(State.pick(scene, "id", "name"));
            }
            data.put("sceneList", scenes);
            return data;
        });
        routes.post("/welfare/get-holiday-list", call -> {
            Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
            for (JSONObject holiday : call.state.where("holidays", "companyPlatformId", call.membership().get("companyPlatformId"))) {
                groups.computeIfAbsent(holiday.getString("group"), k -> new ArrayList<>())
                        .add(State.pick(holiday, "title", "beginTime", "endTime", "duration"));
            }
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> group : groups.entrySet()) {
                JSONObject holiday = new JSONObject(true);
                holiday.put("title", group.getKey());
                holiday.put("items", group.getValue());
                list.add(holiday);
            }
            return list;
        });
    }

    /** The employee's records of a table on the requested (active) platform. */
    private static List<JSONObject> mine(Call call, String table) {
        Object platformId = call.membership().get("companyPlatformId");
        String uid = call.uid();
        return call.state.where(table, r -> State.same(r.get("uid"), uid) && State.same(r.get("companyPlatformId"), platformId));
    }

    private static List<JSONObject> packs(Call call, Predicate<JSONObject> test) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject pack : mine(call, "giftPacks")) {
            if (test.test(pack)) {
                items.add(State.pick(pack, "title", "content", "subContent", "desc", "coverUrl", "coverIcon",
                        "actionText", "datetime", "targetUrl"));
            }
        }
        return items;
    }

    private static LocalDate date(Call call, String name) {
        String value = call.str(name);
        try {
            return value == null || value.trim().isEmpty() ? null : LocalDate.parse(value.trim(), DATE);
        } catch (DateTimeParseException e) {
            throw new Fail("日期格式错误：" + name);
        }
    }
}
