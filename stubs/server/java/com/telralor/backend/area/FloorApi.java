package com.telralor.backend.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Call;
import com.telralor.backend.Area;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The floors of a page of the app (table {@code floors}: {@code page} 10010 the home page, 20000 the
 * shop square, per {@code companyPlatformId}), in seed order. A floor entry that names a
 * {@code goodsId} shows that goods item as it is now (name, cover, credit price) and is left out
 * while the item is off the shelf; a floor with {@code source} "news" shows the platform's newest
 * company news and whether the employee has read it, linking the news list. Also the recommended goods.
 */
public class FloorApi implements Area {

    private static final int SOME_RECOMMENDED = 1;
    private static final int GUESS_YOU_LIKE = 2;
    /** How many goods a recommendation holds at most. */
    private static final int RECOMMENDED = 6;

    @Override
    public void register(Routes routes) {
        routes.post("/floor/get-index", call -> {
            String page = call.need("page");
            String platformId = String.valueOf(call.membership().get("companyPlatformId"));
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject floor : call.state.where("floors", r -> State.same(r.get("page"), page)
                    && State.same(r.get("companyPlatformId"), platformId))) {
                JSONObject item = floor.clone();
                item.remove("id");
                item.remove("page");
                item.remove("companyPlatformId");
                if ("news".equals(item.remove("source"))) {
                    item.put("floorList", news(call));
                } else {
                    item.put("floorList", entries(call, floor.getJSONArray("floorList")));
                }
                items.add(item);
            }
            return items;
        });
        // Guess-you-like: the first goods on the shelf that are not in the employee's cart on this
        // platform; some-recommended: the other goods of the given item's supplier.
        routes.post("/floor/get-recommended-goods", call -> {
            String uid = call.uid();
            String platformId = String.valueOf(call.membership().get("companyPlatformId"));
            int type = call.integer("type", 0);
            JSONObject given = type == SOME_RECOMMENDED ? call.state.find("goods", "id", call.need("id")) : null;
            if (type != GUESS_YOU_LIKE && (type != SOME_RECOMMENDED || given == null)) {
                throw new Fail("推荐类型或商品不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject goods : call.state.table("goods")) {
                boolean wanted = given != null
                        ? !State.same(goods.get("id"), given.get("id"))
                        && State.same(goods.get("supplierPlatformId"), given.get("supplierPlatformId"))
                        : call.state.where("carts", r -> State.same(r.get("uid"), uid)
                        && State.same(r.get("companyPlatformId"), platformId)
                        && State.same(r.get("goodsId"), goods.get("id"))).isEmpty();
                if (wanted && goods.getIntValue("isShelve") == 1 && list.size() < RECOMMENDED) {
                    list.add(goods(goods));
                }
            }
            return list;
        });
    }

    /** The entries of a floor, with their goods, goods references filled in and shelved-off goods left out. */
    private static JSONArray entries(Call call, JSONArray list) {
        JSONArray entries = new JSONArray();
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject entry = list.getJSONObject(i).clone();
            if (entry.containsKey("goodsId")) {
                JSONObject goods = call.state.find("goods", "id", entry.get("goodsId"));
                if (goods == null || goods.getIntValue("isShelve") != 1) {
                    continue;
                }
                entry = goods(goods);
            }
            if (entry.containsKey("goodsList")) {
                entry.put("goodsList", entries(call, entry.getJSONArray("goodsList")));
            }
            entries.add(entry);
        }
        return entries;
    }

    /** A goods item as a floor entry; its link lists the goods of that name. */
    private static JSONObject goods(JSONObject goods) {
        JSONObject entry = new JSONObject(true);
        entry.put("id", String.valueOf(goods.get("id")));
        entry.put("name", goods.getString("name"));
        entry.put("title", goods.getString("name"));
        entry.put("coverUrl", goods.getString("coverUrl"));
        entry.put("shopPrice", CartApi.money(goods.getLongValue("credit")));
        entry.put("targetUrl", "telralor://page_goods_list?goodsName="
                + URLEncoder.encode(goods.getString("name"), StandardCharsets.UTF_8));
        return entry;
    }

    /** The platform's newest company news for the employee, as a one-entry floor list. */
    private static JSONArray news(Call call) {
        JSONObject newest = null;
        for (JSONObject news : call.state.where("messages", r -> State.same(r.get("uid"), call.uid())
                && State.same(r.get("companyPlatformId"), call.platformId()) && "news".equals(r.getString("category")))) {
            if (newest == null || news.getString("publishTime").compareTo(newest.getString("publishTime")) > 0) {
                newest = news;
            }
        }
        JSONArray list = new JSONArray();
        if (newest != null) {
            JSONObject entry = State.pick(newest, "id", "title", "coverUrl");
            entry.put("content", newest.getString("content").replaceAll("<[^>]*>", ""));
            entry.put("createTime", newest.getString("publishTime"));
            entry.put("isRead", newest.getBooleanValue("isRead"));
            entry.put("targetUrl", "telralor://page_company_news_list");
            list.add(entry);
        }
        return list;
    }
}
