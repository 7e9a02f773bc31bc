package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Fail;
import com.telralor.backend.Page;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The server's articles (table {@code articles}: an article is asked for by its id, or by its
 * {@code type} alone, e.g. type 1 the credit rules) and the hot recommended events of a company
 * platform (table {@code hotRecommended}), newest first; opening an event counts a hit.
 */
public class ContentApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/article/detail", call -> {
            call.user();
            String id = call.str("id");
            String type = call.str("type");
            for (JSONObject article : call.state.table("articles")) {
                if (id != null && !id.isEmpty() ? State.same(article.get("id"), id) : State.same(article.get("type"), type)) {
                    return State.pick(article, "title", "content");
                }
            }
            throw new Fail("文章不存在");
        });
        routes.post("/activity/get-hot-recommended-list", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject event : events(call.state, call.membership().getString("companyPlatformId"))) {
                JSONObject item = State.pick(event, "id", "title", "coverUrl", "hits");
                item.put("createTime", MessageApi.seconds(event.getString("createTime")));
                list.add(item);
            }
            return Page.of(list, call.page());
        });
        routes.post("/activity/get-hot-recommended-detail", call -> {
            String id = call.need("id");
            for (JSONObject event : events(call.state, call.membership().getString("companyPlatformId"))) {
                if (State.same(event.get("id"), id)) {
                    event.put("hits", event.getIntValue("hits") + 1);
                    JSONObject data = State.pick(event, "title", "content");
                    data.put("time", MessageApi.seconds(event.getString("createTime")));
                    return data;
                }
            }
            throw new Fail("活动不存在或已结束");
        });
    }

    private static List<JSONObject> events(State state, String platformId) {
        List<JSONObject> list = state.where("hotRecommended", "companyPlatformId", platformId);
        list.sort(Comparator.comparing((JSONObject r) -> r.getString("createTime")).reversed());
        return list;
    }
}
