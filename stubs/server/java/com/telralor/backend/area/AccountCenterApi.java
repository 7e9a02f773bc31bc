package com.telralor.backend.area;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * The employee's centres: the mine tab on the requested platform ({@code /user/platform-account-center})
 * and the wallet across platforms ({@code /user/account-center}). Their menus are the records of
 * table {@code accountMenus} ({@code page} "platform" or "account", {@code section}); a record's
 * {@code value} names the figure shown as its count or subtitle (credit, cash, receiving, unread) and
 * "{creditName}" in a title becomes the platform's credit name, a link to the credit ledger names the
 * platform it shows. Orders, express items and assets
 * are counted from the employee's records.
 */
public class AccountCenterApi implements Area {

    private static final String ORDERS_URL = "telralor://page_order_list";
    private static final String LEDGER_URL = "telralor://page_transaction_log";

    @Override
    public void register(Routes routes) {
        routes.post("/user/platform-account-center", call -> {
            JSONObject user = call.user();
            JSONObject platform = call.platform();
            JSONObject data = new JSONObject(true);
            JSONObject base = State.pick(user, "avatar", "name");
            base.put("companyPlatformName", platform.getString("name"));
            base.put("companyPlatformUrl", "http://www.app.example/mobile/platform.html?id=" + platform.get("id"));
            data.put("base", base);
            data.put("counts", menus(call, "platform", "counts", "count"));
            JSONObject orders = orders("查看全部订单");
            orders.put("items", JSON.toJSONString(express(orders(call, true))));
            data.put("orders", orders);
            data.put("menus", menus(call, "platform", "menus", "subTitle"));
            data.put("welfare", menus(call, "platform", "welfare", "subTitle"));
            data.put("assets", menus(call, "platform", "assets", "subTitle"));
            return data;
        });
        routes.post("/user/account-center", call -> {
            JSONObject user = call.user();
            JSONObject data = new JSONObject(true);
            JSONObject base = State.pick(user, "avatar", "name");
            base.put("unreadMsgCount", call.stat("unReadMessageTotalNum"));
            data.put("base", base);
            JSONArray banners = new JSONArray();
            for (Object banner : menus(call, "account", "banners", "subTitle")) {
                banners.add(State.pick((JSONObject) banner, "url"));
            }
            data.put("banners", banners);
            List<JSONObject> all = orders(call, false);
            JSONObject orders = orders("全部订单");
            JSONArray statis = new JSONArray();
            statis.add(statusCount("待支付", all, 10));
            statis.add(statusCount("待收货", all, 20));
            statis.add(statusCount("已收货", all, 22));
            statis.add(statusCount("售后", all, -1));
            orders.put("statis", statis.toJSONString());
            orders.put("items", JSON.toJSONString(express(all)));
            data.put("orders", orders);
            data.put("menus", menus(call, "account", "menus", "subTitle"));
            data.put("userCashs", menus(call, "account", "userCashs", "subTitle"));
            JSONArray items = new JSONArray();
            for (JSONObject member : call.state.where("employeePlatforms",
                    r -> State.same(r.get("uid"), user.get("uid")) && r.getIntValue("isActive") == 1)) {
                JSONObject platform = call.state.find("companyPlatforms", "id", member.get("companyPlatformId"));
                JSONObject item = new JSONObject(true);
                item.put("title", platform.getString("name"));
                item.put("subTitle", CartApi.money(member.getLongValue("credit")) + platform.getString("creditName"));
                item.put("url", ledger(platform));
                items.add(item);
            }
            JSONObject assets = new JSONObject(true);
            assets.put("icon", "https://img.telralor.example/icon/assets.png");
            assets.put("title", "我的资产");
            assets.put("subTitle", items.size() + "个企业平台");
            assets.put("subTitleColor", "#FF8A3D");
            assets.put("url", "");
            assets.put("items", items.toJSONString());
            data.put("assets", assets);
            return data;
        });
    }

    /** The menu records of a page's section; the figure their value names goes under the key given. */
    private static JSONArray menus(Call call, String page, String section, String figureKey) {
        JSONArray list = new JSONArray();
        for (JSONObject menu : call.state.where("accountMenus",
                r -> page.equals(r.getString("page")) && section.equals(r.getString("section")))) {
            JSONObject item = State.pick(menu, "url", "icon", "title", "subTitle", "subTitleColor");
            if (item.getString("title") != null && item.getString("title").contains("{creditName}")) {
                item.put("title", item.getString("title").replace("{creditName}", call.platform().getString("creditName")));
            }
            if (item.getString("url") != null && item.getString("url").startsWith(LEDGER_URL)) {
                item.put("url", ledger(call.platform()));
            }
            if (menu.getString("value") != null) {
                item.put(figureKey, figure(call, menu.getString("value")));
            }
            list.add(item);
        }
        return list;
    }

    /** The credit ledger of a platform, named in its link. */
    private static String ledger(JSONObject platform) {
        return LEDGER_URL + "?platformId=" + platform.get("id")
                + "&platformName=" + URLEncoder.encode(platform.getString("name"), StandardCharsets.UTF_8);
    }

    private static String figure(Call call, String value) {
        switch (value) {
            case "credit":
                return CartApi.money(call.membership().getLongValue("credit"));
            case "cash":
                return CartApi.money(call.user().getLongValue("cashBalance"));
            case "receiving":
                return String.valueOf(count(orders(call, true), 20));
            default:
                return String.valueOf(call.stat("unReadMessageTotalNum"));
        }
    }

    private static JSONObject orders(String subTitle) {
        JSONObject orders = new JSONObject(true);
        orders.put("icon", "https://img.telralor.example/icon/orders.png");
        orders.put("title", "我的订单");
        orders.put("subTitle", subTitle);
        orders.put("url", ORDERS_URL);
        return orders;
    }

    /** The employee's orders, newest first, on the requested platform or on all of them. */
    private static List<JSONObject> orders(Call call, boolean onPlatform) {
        String uid = call.uid();
        String platformId = call.platformId();
        List<JSONObject> orders = call.state.where("orders", r -> State.same(r.get("uid"), uid)
                && (!onPlatform || State.same(r.get("companyPlatformId"), platformId)));
        Collections.reverse(orders);
        return orders;
    }

    /** How many orders have the status (-1: those with an after-sale ticket). */
    private static int count(List<JSONObject> orders, int status) {
        int count = 0;
        for (JSONObject order : orders) {
            if (status == -1 ? order.getBooleanValue("hasCs") : order.getIntValue("statusCode") == status) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject statusCount(String title, List<JSONObject> orders, int status) {
        JSONObject item = new JSONObject(true);
        item.put("url", ORDERS_URL);
        item.put("icon", "https://img.telralor.example/icon/order-" + (status == -1 ? "cs" : status) + ".png");
        item.put("title", title);
        item.put("count", count(orders, status));
        return item;
    }

    /** The shipped orders on their way, as the centres' express items. */
    private static JSONArray express(List<JSONObject> orders) {
        JSONArray items = new JSONArray();
        for (JSONObject order : orders) {
            if (order.getIntValue("statusCode") != 20) {
                continue;
            }
            JSONArray goods = order.getJSONArray("goodsList");
            JSONObject item = new JSONObject(true);
            item.put("cover", goods == null || goods.isEmpty() ? "" : goods.getJSONObject(0).getString("coverUrl"));
            item.put("statusIcon", "https://img.telralor.example/icon/express.png");
            item.put("statusColor", "#FF8A3D");
            item.put("statusTitle", order.getString("status"));
            item.put("message", order.getString("statusTip"));
            item.put("date", order.getString("createTime"));
            item.put("url", ORDERS_URL);
            items.add(item);
        }
        return items;
    }
}
