package com.telralor.backend.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Page;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.MonthDay;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The platform's organisation and its colleagues: the department tree ({@code departments}, top level
 * under parentId 0), where each employee sits in it ({@code departmentMembers}), a colleague's home
 * page (its birthday block links the greeting to that colleague, its work block the department), and the interactions between colleagues: the bonuses ({@code bonuses}, moving credit on the
 * platform) and the birthday greetings ({@code regards}).
 */
public class TeamApi implements Area {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final String RECEIVED = "10001";
    private static final String SENT = "10002";
    private static final String STARS = "摩羯水瓶双鱼白羊金牛双子巨蟹狮子处女天秤天蝎射手摩羯";
    private static final int[] STAR_STARTS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    @Override
    public void register(Routes routes) {
        routes.post("/user/organization", call -> {
            JSONObject platform = call.platform();
            JSONObject structure = new JSONObject(true);
            structure.put("companyPlatformName", platform.getString("name"));
            structure.put("companyPlatformLogo", platform.getString("urlLogo"));
            structure.put("companyPlatformId", platform.getString("id"));
            JSONObject place = place(call, call.uid());
            JSONObject department = place == null ? null : call.state.find("departments", "id", place.get("departmentId"));
            if (department != null) {
                structure.put("department", department.getString("name"));
                structure.put("departmentId", department.getString("id"));
            }
            // The colleagues the employee sent to or received from, the latest first.
            Set<String> uids = new LinkedHashSet<>();
            for (JSONObject interaction : interactions(call, r -> State.same(r.get("fromUid"), call.uid())
                    || State.same(r.get("toUid"), call.uid()))) {
                uids.add(interaction.getString(State.same(interaction.get("fromUid"), call.uid()) ? "toUid" : "fromUid"));
            }
            JSONArray colleagues = new JSONArray();
            for (String uid : uids) {
                if (member(call, uid)) {
                    colleagues.add(colleague(call, uid));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("structure", structure);
            data.put("interaction", colleagues);
            return data;
        });
        routes.post("/user/organization-structure", call -> {
            JSONObject platform = call.platform();
            String id = call.str("structureId");
            id = id == null || id.trim().isEmpty() ? "0" : id.trim();
            List<JSONObject> path = new ArrayList<>();
            for (String at = id; !"0".equals(at); ) {
                JSONObject department = call.state.find("departments", "id", at);
                if (department == null || !State.same(department.get("companyPlatformId"), platform.get("id"))) {
                    throw new Fail("该部门不存在");
                }
                path.add(0, department);
                at = department.getString("parentId");
            }
            JSONArray crumbs = new JSONArray();
            crumbs.add(crumb("0", platform.getString("name")));
            for (JSONObject department : path) {
                crumbs.add(crumb(department.getString("id"), department.getString("name")));
            }
            JSONArray departments = new JSONArray();
            for (JSONObject child : children(call, id)) {
                JSONObject item = crumb(child.getString("id"), child.getString("name"));
                item.put("count", count(call, child.getString("id")));
                departments.add(item);
            }
            JSONArray employees = new JSONArray();
            for (JSONObject place : places(call, id)) {
                employees.add(colleague(call, place.getString("uid")));
            }
            JSONObject data = new JSONObject(true);
            data.put("crumbs", crumbs);
            data.put("departmentList", departments);
            data.put("employeeList", employees);
            return data;
        });
        routes.post("/user/organization-search", call -> {
            String name = call.need("name");
            String platformId = call.platform().getString("id");
            JSONArray found = new JSONArray();
            for (JSONObject member : call.state.where("employeePlatforms", r -> State.same(r.get("companyPlatformId"), platformId)
                    && r.getIntValue("isActive") == 1)) {
                JSONObject employee = call.state.find("employees", "uid", member.get("uid"));
                if (employee != null && employee.getString("name").contains(name)) {
                    found.add(colleague(call, employee.getString("uid")));
                }
            }
            return found;
        });
        routes.post("/user/home-page", call -> {
            JSONObject me = call.user();
            call.membership();
            String uid = call.str("id") == null || call.str("id").isEmpty() ? me.getString("uid") : call.str("id");
            JSONObject employee = colleagueRecord(call, uid);
            boolean self = State.same(uid, me.get("uid"));
            JSONObject data = new JSONObject(true);
            data.put("isShowSendBonus", !self);
            data.put("isSetPay", !payPassword(me).isEmpty());
            JSONObject interaction = new JSONObject(true);
            interaction.put("hasNew", self && !interactions(call, r -> State.same(r.get("toUid"), uid) && r.getIntValue("isRead") == 0).isEmpty());
            interaction.put("isShow", self);
            data.put("interaction", interaction);
            JSONObject userInfo = colleague(call, uid);
            userInfo.remove("id");
            userInfo.remove("isBirth");
            userInfo.put("gender", "男".equals(employee.getString("sex")) ? "male" : "female");
            data.put("userInfo", userInfo);
            LocalDate today = LocalDate.now(ZONE);
            String birth = employee.getString("birthString");
            if (birth != null && !birth.isEmpty()) {
                MonthDay day = MonthDay.from(LocalDate.parse(birth));
                int index = day.getDayOfMonth() < STAR_STARTS[day.getMonthValue() - 1] ? day.getMonthValue() - 1 : day.getMonthValue();
                JSONObject birthInfo = new JSONObject(true);
                birthInfo.put("star", STARS.substring(index * 2, index * 2 + 2) + "座");
                birthInfo.put("starImg", "https://img.telralor.example/star/" + (index % 12) + ".png");
                birthInfo.put("birth", day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
                long days = until(today, day);
                if (days == 0) {
                    birthInfo.put("subContent", self ? "今天是你的生日，生日快乐！" : "今天是TA的生日，快去送上祝福吧");
                    birthInfo.put("subContentColor", "#FF5A5A");
                } else {
                    birthInfo.put("nextTipsTitle", "距离下次生日");
                    birthInfo.put("nextTipsDay", String.valueOf(days));
                }
                if (!self) {
                    birthInfo.put("url", "telralor://page_birthday_regard?homePageId=" + uid);
                    birthInfo.put("targetUrl", birthInfo.getString("url"));
                }
                data.put("birthInfo", birthInfo);
            }
            JSONObject place = place(call, uid);
            if (place != null && place.getString("entryTime") != null) {
                LocalDate entry = LocalDate.parse(place.getString("entryTime"));
                long days = until(today, MonthDay.from(entry));
                JSONObject workInfo = new JSONObject(true);
                workInfo.put("standing", "已入职" + (ChronoUnit.DAYS.between(entry, today) + 1) + "天");
                workInfo.put("entryTime", entry.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
                workInfo.put("nextTipsTitle", "距离入职" + (today.plusDays(days).getYear() - entry.getYear()) + "周年");
                workInfo.put("nextTipsDay", String.valueOf(days));
                workInfo.put("url", "telralor://page_my_team_organizational_structure?departmentId=" + place.get("departmentId"));
                data.put("workinfo", workInfo);
            }
            return data;
        });
        routes.post("/user/interaction-list", call -> {
            String uid = call.uid();
            call.membership();
            String type = call.need("type");
            if (!RECEIVED.equals(type) && !SENT.equals(type)) {
                throw new Fail("互动类型错误：" + type);
            }
            boolean received = RECEIVED.equals(type);
            JSONObject page = Page.of(interactions(call, r -> State.same(r.get(received ? "toUid" : "fromUid"), uid)), call.page());
            List<JSONObject> items = new ArrayList<>();
            for (Object entry : (List<?>) page.get("list")) {
                JSONObject interaction = (JSONObject) entry;
                JSONObject other = call.state.find("employees", "uid", interaction.get(received ? "fromUid" : "toUid"));
                JSONObject item = State.pick(other, "avatar", "name");
                String title;
                if (interaction.containsKey("giftId")) {
                    JSONObject gift = call.state.find("birthdayGifts", "id", interaction.get("giftId"));
                    String what = gift == null ? "生日祝福" : "生日礼物：" + gift.getString("name");
                    title = received ? "给你送来了" + what : "你给TA送去了" + what;
                } else {
                    String credit = CartApi.money(interaction.getLongValue("credit"));
                    title = received ? "给你发了一个" + credit + "积分的红包" : "你给TA发了一个" + credit + "积分的红包";
                }
                item.put("title", title);
                item.put("content", interaction.getString("content"));
                item.put("time", time(interaction));
                items.add(item);
                if (received) {
                    interaction.put("isRead", 1);
                }
            }
            page.put("list", items);
            return page;
        });
        routes.post("/user/bonus", call -> {
            JSONObject member = call.membership();
            JSONObject employee = receiver(call);
            JSONObject data = State.pick(employee, "avatar", "name");
            data.put("content", "恭喜发财，大吉大利！");
            data.put("credit", member.getIntValue("credit"));
            return data;
        });
        routes.post("/user/send-bonus", call -> {
            JSONObject me = call.user();
            JSONObject member = call.membership();
            JSONObject employee = receiver(call);
            int credit = call.integer("credit", 0);
            String content = call.need("content");
            if (credit <= 0) {
                throw new Fail("请输入红包积分");
            }
            if (payPassword(me).isEmpty()) {
                throw new Fail("请先设置支付密码");
            }
            if (!payPassword(me).equals(call.str("payPassword"))) {
                throw new Fail(Fail.PAY_PASSWORD_WRONG, "支付密码错误");
            }
            if (credit > member.getIntValue("credit")) {
                throw new Fail("积分余额不足");
            }
            JSONObject other = call.state.where("employeePlatforms", r -> State.same(r.get("uid"), employee.get("uid"))
                    && State.same(r.get("companyPlatformId"), member.get("companyPlatformId"))).get(0);
            member.put("credit", member.getIntValue("credit") - credit);
            other.put("credit", other.getIntValue("credit") + credit);
            JSONObject bonus = new JSONObject(true);
            bonus.put("companyPlatformId", member.get("companyPlatformId"));
            bonus.put("fromUid", me.get("uid"));
            bonus.put("toUid", employee.get("uid"));
            bonus.put("credit", credit);
            bonus.put("content", content);
            bonus.put("time", LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            bonus.put("isRead", 0);
            call.state.insert("bonuses", bonus);
            return null;
        });
    }

    /** The colleague a bonus goes to: another employee active on the platform. */
    private static JSONObject receiver(Call call) {
        String uid = call.need("id");
        if (State.same(uid, call.uid())) {
            throw new Fail("不能给自己发红包");
        }
        return colleagueRecord(call, uid);
    }

    private static JSONObject colleagueRecord(Call call, String uid) {
        JSONObject employee = call.state.find("employees", "uid", uid);
        if (employee == null || !member(call, uid)) {
            throw new Fail("未找到该同事");
        }
        return employee;
    }

    /** Whether the employee is active on the requested platform. */
    private static boolean member(Call call, Object uid) {
        return !call.state.where("employeePlatforms", r -> State.same(r.get("uid"), uid)
                && State.same(r.get("companyPlatformId"), call.platformId()) && r.getIntValue("isActive") == 1).isEmpty();
    }

    private static JSONObject place(Call call, Object uid) {
        List<JSONObject> found = call.state.where("departmentMembers", r -> State.same(r.get("uid"), uid)
                && State.same(r.get("companyPlatformId"), call.platformId()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The members sitting directly in the department. */
    private static List<JSONObject> places(Call call, String departmentId) {
        return call.state.where("departmentMembers", r -> State.same(r.get("departmentId"), departmentId)
                && State.same(r.get("companyPlatformId"), call.platformId()) && member(call, r.get("uid")));
    }

    private static List<JSONObject> children(Call call, String departmentId) {
        return call.state.where("departments", r -> State.same(r.get("parentId"), departmentId)
                && State.same(r.get("companyPlatformId"), call.platformId()));
    }

    /** The members of the department and of all departments under it. */
    private static int count(Call call, String departmentId) {
        int count = places(call, departmentId).size();
        for (JSONObject child : children(call, departmentId)) {
            count += count(call, child.getString("id"));
        }
        return count;
    }

    /** A colleague as the lists show one. */
    private static JSONObject colleague(Call call, String uid) {
        JSONObject employee = call.state.find("employees", "uid", uid);
        JSONObject item = new JSONObject(true);
        item.put("id", employee.getIntValue("uid"));
        item.putAll(State.pick(employee, "name", "avatar"));
        JSONObject place = place(call, uid);
        if (place != null) {
            JSONObject department = call.state.find("departments", "id", place.get("departmentId"));
            item.put("department", department == null ? "" : department.getString("name"));
            item.put("position", place.getString("position"));
        }
        String birth = employee.getString("birthString");
        item.put("isBirth", birth != null && !birth.isEmpty()
                && MonthDay.from(LocalDate.parse(birth)).equals(MonthDay.now(ZONE)));
        return item;
    }

    /**
     * The platform's interactions that pass the test, the latest first: the bonuses and the birthday
     * greetings ({@code regards}, sent from the birthday page). The receiver has not read one until
     * its {@code isRead} is 1.
     */
    private static List<JSONObject> interactions(Call call, Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (String table : new String[]{"bonuses", "regards"}) {
            found.addAll(call.state.where(table, r -> State.same(r.get("companyPlatformId"), call.platformId()) && test.test(r)));
        }
        found.sort(Comparator.comparing(TeamApi::time).reversed());
        return found;
    }

    private static String time(JSONObject interaction) {
        return interaction.containsKey("time") ? interaction.getString("time") : interaction.getString("createTime");
    }

    private static String payPassword(JSONObject employee) {
        String password = employee.getString("payPassword");
        return password == null ? "" : password;
    }

    private static JSONObject crumb(String id, String name) {
        JSONObject crumb = new JSONObject(true);
        crumb.put("id", id);
        crumb.put("name", name);
        return crumb;
    }

    /** Days from today to the next time the day of the year comes round (0 when it is today). */
    private static long until(LocalDate today, MonthDay day) {
        LocalDate next = day.atYear(today.getYear());
        if (next.isBefore(today)) {
            next = day.atYear(today.getYear() + 1);
        }
        return ChronoUnit.DAYS.between(today, next);
    }
}
