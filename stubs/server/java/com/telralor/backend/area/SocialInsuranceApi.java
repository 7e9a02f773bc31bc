package com.telralor.backend.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Page;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The employee's social insurance: the companies that paid it ({@code insuredCompanies}: the months
 * from {@code from} to {@code to}, empty while still employed, on the contribution base in force from
 * each {@code bases} entry) and the rates each side pays ({@code socialInsuranceRates}, in hundredths of
 * a percent). A month's record has the id {@code companyId * 10000 + yyMM}.
 */
public class SocialInsuranceApi implements Area {

    private static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");

    @Override
    public void register(Routes routes) {
        routes.post("/user/get-personal-social-insurance-statis", call -> {
            JSONObject user = call.user();
            JSONObject data = State.pick(user, "avatar", "name");
            JSONArray current = new JSONArray();
            JSONArray historical = new JSONArray();
            JSONObject latest = null;
            for (JSONObject company : call.state.where("insuredCompanies", "uid", user.get("uid"))) {
                List<YearMonth> months = months(company);
                long[] costs = new long[2];
                for (YearMonth month : months) {
                    add(costs, call, base(company, month));
                }
                JSONObject item = new JSONObject(true);
                item.put("companyId", company.getIntValue("id"));
                boolean working = company.getString("to").isEmpty();
                item.put("count", working ? "已缴纳" + months.size() + "个月"
                        : company.getString("name") + " 缴纳" + months.size() + "个月");
                putCosts(item, costs);
                (working ? current : historical).add(item);
                if (latest == null || end(company).isAfter(end(latest))) {
                    latest = company;
                }
            }
            data.put("status", latest == null ? "未参保" : latest.getString("to").isEmpty() ? "在职" : "离职");
            if (latest != null) {
                data.putAll(State.pick(latest, "sisn", "depPos", "entryTime"));
                data.put("companyName", latest.getString("name"));
                data.put("base", CartApi.money(base(latest, end(latest))));
            }
            data.put("current", current);
            data.put("historical", historical);
            return data;
        });
        routes.post("/user/get-personal-social-insurance", call -> {
            JSONObject company = company(call, call.integer("companyId", 0));
            List<JSONObject> list = new ArrayList<>();
            long[] costs = new long[2];
            int count = 0;
            String beginTime = call.str("beginTime");
            String endTime = call.str("endTime");
            List<YearMonth> paid = months(company);
            if (isEmpty(beginTime) && isEmpty(endTime)) {
                for (int i = paid.size() - 1; i >= 0; i--) {
                    list.add(month(call, company, paid.get(i), costs));
                    count++;
                }
            } else {
                YearMonth begin = isEmpty(beginTime) ? paid.get(0) : parse(beginTime);
                YearMonth end = isEmpty(endTime) ? YearMonth.now(ZoneId.of("Asia/Shanghai")) : parse(endTime);
                if (begin.isAfter(end)) {
                    throw new Fail("开始日期不能晚于结束日期");
                }
                for (YearMonth month = end; !month.isBefore(begin); month = month.minusMonths(1)) {
                    if (paid.contains(month)) {
                        list.add(month(call, company, month, costs));
                        count++;
                    } else {
                        JSONObject none = new JSONObject(true);
                        none.put("id", 0);
                        none.put("date", date(month));
                        list.add(none);
                    }
                }
            }
            JSONObject data = Page.of(list, call.page());
            data.put("count", String.valueOf(count));
            putCosts(data, costs);
            return data;
        });
        routes.post("/user/get-personal-social-insurance-detail", call -> {
            int id = call.integer("id", 0);
            JSONObject company = company(call, id / 10000);
            YearMonth month = YearMonth.of(2000 + id % 10000 / 100, Math.max(1, Math.min(12, id % 100)));
            if (!months(company).contains(month)) {
                throw new Fail("未找到该月的缴纳记录");
            }
            long base = base(company, month);
            JSONArray companyItems = new JSONArray();
            JSONArray employeeItems = new JSONArray();
            long[] costs = new long[2];
            for (JSONObject rate : call.state.table("socialInsuranceRates")) {
                for (int side = 0; side < 2; side++) {
                    int points = rate.getIntValue(side == 0 ? "company" : "employee");
                    if (points > 0) {
                        JSONObject item = new JSONObject(true);
                        item.put("name", rate.getString("name"));
                        item.put("scale", (points % 100 == 0 ? String.valueOf(points / 100) : points / 100 + "." + points % 100 / 10) + "%");
                        item.put("cost", CartApi.money(base * points / 10000));
                        costs[side] += base * points / 10000;
                        (side == 0 ? companyItems : employeeItems).add(item);
                    }
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("date", date(month));
            data.put("total", CartApi.money(costs[0] + costs[1]));
            data.put("base", CartApi.money(base));
            data.put("companyTotal", CartApi.money(costs[0]));
            data.put("employeeTotal", CartApi.money(costs[1]));
            JSONObject list = new JSONObject(true);
            list.put("company", companyItems);
            list.put("employee", employeeItems);
            data.put("list", list);
            return data;
        });
    }

    private static JSONObject company(Call call, int id) {
        JSONObject company = call.state.find("insuredCompanies", "id", id);
        if (company == null || !State.same(company.get("uid"), call.uid())) {
            throw new Fail("未找到该单位的缴纳记录");
        }
        return company;
    }

    private static JSONObject month(Call call, JSONObject company, YearMonth month, long[] costs) {
        long[] own = new long[2];
        add(own, call, base(company, month));
        costs[0] += own[0];
        costs[1] += own[1];
        JSONObject item = new JSONObject(true);
        item.put("id", company.getIntValue("id") * 10000 + month.getYear() % 100 * 100 + month.getMonthValue());
        item.put("date", date(month));
        putCosts(item, own);
        return item;
    }

    /** Adds one month's company and employee contributions on the base. */
    private static void add(long[] costs, Call call, long base) {
        for (JSONObject rate : call.state.table("socialInsuranceRates")) {
            costs[0] += base * rate.getIntValue("company") / 10000;
            costs[1] += base * rate.getIntValue("employee") / 10000;
        }
    }

    private static void putCosts(JSONObject target, long[] costs) {
        target.put("totalCost", CartApi.money(costs[0] + costs[1]));
        target.put("companyCost", CartApi.money(costs[0]));
        target.put("employeeCost", CartApi.money(costs[1]));
    }

    private static List<YearMonth> months(JSONObject company) {
        List<YearMonth> months = new ArrayList<>();
        for (YearMonth month = parse(company.getString("from")); !month.isAfter(end(company)); month = month.plusMonths(1)) {
            months.add(month);
        }
        return months;
    }

    private static YearMonth end(JSONObject company) {
        String to = company.getString("to");
        return to.isEmpty() ? YearMonth.now(ZoneId.of("Asia/Shanghai")) : parse(to);
    }

    private static long base(JSONObject company, YearMonth month) {
        long base = 0;
        for (Object entry : company.getJSONArray("bases")) {
            JSONObject step = (JSONObject) entry;
            if (!parse(step.getString("from")).isAfter(month)) {
                base = step.getLongValue("base");
            }
        }
        return base;
    }

    private static YearMonth parse(String text) {
        try {
            return YearMonth.parse(text.trim(), YM);
        } catch (DateTimeParseException e) {
            throw new Fail("日期格式错误：" + text);
        }
    }

    private static String date(YearMonth month) {
        return month.getYear() + "年" + String.format("%02d", month.getMonthValue()) + "月";
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
