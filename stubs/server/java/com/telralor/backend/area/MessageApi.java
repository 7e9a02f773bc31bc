package com.telralor.backend.area;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Page;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The employee's messages (table {@code messages}, by {@code category}: company, news, system,
 * greetingCard), newest first, and the two suggestion conversations (table {@code suggestions},
 * {@code type} product or company, {@code code} 1 the employee, 2 the platform, 3 the company),
 * oldest first. Opening a detail marks the message read; a page of system messages or of company
 * messages without a detail (text) is read once listed; opening a conversation reads its replies.
 */
public class MessageApi implements Area {

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int IMAGE = 1;
    private static final int PERSONAL = 1;

    @Override
    public void register(Routes routes) {
        routes.post("/message/get-company-message-list", call -> companyList(call, "company"));
        routes.post("/message/get-company-news-list", call -> companyList(call, "news"));
        routes.post("/message/get-company-message-detail", call -> detail(call, "company"));
        routes.post("/message/get-company-news-detail", call -> detail(call, "news"));
        routes.post("/message/get-system-message-list", call -> {
            JSONObject page = Page.of(messages(call, "system"), call.page());
            List<JSONObject> list = new ArrayList<>();
            for (Object o : page.getJSONArray("list")) {
                JSONObject message = (JSONObject) o;
                message.put("isRead", true);
                JSONObject item = State.pick(message, "type", "title", "content", "linkUrl");
                item.put("publishTime", seconds(message.getString("publishTime")));
                list.add(item);
            }
            page.put("list", list);
            return page;
        });
        routes.post("/message/get-greeting-card-list", call -> {
            JSONObject page = Page.of(messages(call, "greetingCard"), call.page());
            List<JSONObject> list = new ArrayList<>();
            for (Object o : page.getJSONArray("list")) {
                JSONObject card = (JSONObject) o;
                JSONObject item = State.pick(card, "id", "title", "coverUrl");
                item.put("time", seconds(card.getString("publishTime")));
                list.add(item);
            }
            page.put("list", list);
            return page;
        });
        routes.post("/message/get-greeting-card-detail", call -> {
            JSONObject card = message(call, "greetingCard");
            if (card.getString("fileUrl") == null) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + card.getString("title") + "</title>"
                        + "<style>body{margin:0;padding:40% 24px 0;background:#c62828;color:#fff;text-align:center}</style>"
                        + "<script>function setName(name){document.getElementById('name').textContent=name+'：';}</script>"
                        + "</head><body><h1>" + card.getString("title") + "</h1><p id=\"name\"></p><p>"
                        + card.getString("content") + "</p></body></html>";
                card.put("fileUrl", call.keep(new Call.Upload("card.html", "text/html;charset=utf-8",
                        html.getBytes(StandardCharsets.UTF_8))));
            }
            card.put("isRead", true);
            JSONObject data = new JSONObject(true);
            data.put("fileUrl", card.getString("fileUrl"));
            data.put("script", "setName(" + JSON.toJSONString(call.user().getString("name")) + ")");
            return data;
        });
        routes.post("/message/get-suggestion", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject suggestion : conversation(call, type(call))) {
                if (suggestion.getIntValue("code") != PERSONAL) {
                    suggestion.put("isRead", true);
                }
                JSONObject item = State.pick(suggestion, "code", "content");
                item.put("time", seconds(suggestion.getString("time")));
                list.add(item);
            }
            return Page.of(list, call.page());
        });
        routes.post("/message/add-suggestion", call -> {
            String type = type(call);
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Fail("请输入您的意见或建议");
            }
            JSONObject suggestion = new JSONObject(true);
            suggestion.put("uid", call.user().get("uid"));
            suggestion.put("companyPlatformId", call.membership().get("companyPlatformId"));
            suggestion.put("type", type);
            suggestion.put("code", PERSONAL);
            suggestion.put("content", content.trim());
            suggestion.put("time", LocalDateTime.now().format(MINUTE));
            call.state.insert("suggestions", suggestion);
            return null;
        });
        routes.stat("newGreetingCard", call -> {
            for (JSONObject card : messages(call, "greetingCard")) {
                if (!card.getBooleanValue("isRead")) {
                    return card.getIntValue("id");
                }
            }
            return 0;
        });
        routes.stat("productionSuggestionNum", call -> {
            int count = 0;
            for (JSONObject suggestion : conversation(call, "product")) {
                if (suggestion.getIntValue("code") != PERSONAL && !suggestion.getBooleanValue("isRead")) {
                    count++;
                }
            }
            return count;
        });
    }

    /** A company message or news page: {type, messageContent{id, title, coverUrl, publishTime}}. */
    private static JSONObject companyList(Call call, String category) {
        JSONObject page = Page.of(messages(call, category), call.page());
        List<JSONObject> list = new ArrayList<>();
        for (Object o : page.getJSONArray("list")) {
            JSONObject message = (JSONObject) o;
            if ("company".equals(category) && message.getIntValue("type") != IMAGE) {
                message.put("isRead", true);
            }
            JSONObject content = State.pick(message, "id", "title", "coverUrl");
            content.put("publishTime", seconds(message.getString("publishTime")));
            JSONObject item = new JSONObject(true);
            item.put("type", message.getIntValue("type"));
            item.put("messageContent", content);
            list.add(item);
        }
        page.put("list", list);
        return page;
    }

    private static JSONObject detail(Call call, String category) {
        JSONObject message = message(call, category);
        message.put("isRead", true);
        JSONObject data = State.pick(message, "title", "content");
        data.put("time", seconds(message.getString("publishTime")));
        return data;
    }

    /** The caller's messages of a category on the requested platform (or on none), newest first. */
    private static List<JSONObject> messages(Call call, String category) {
        String uid = call.uid();
        String platformId = call.platformId();
        List<JSONObject> list = call.state.where("messages", r -> State.same(r.get("uid"), uid)
                && State.same(r.get("category"), category)
                && (r.get("companyPlatformId") == null || State.same(r.get("companyPlatformId"), platformId)));
        list.sort(Comparator.comparing((JSONObject r) -> r.getString("publishTime")).reversed());
        return list;
    }

    private static JSONObject message(Call call, String category) {
        String id = call.need("id");
        for (JSONObject message : messages(call, category)) {
            if (State.same(message.get("id"), id)) {
                return message;
            }
        }
        throw new Fail("消息不存在或已删除");
    }

    private static String type(Call call) {
        String type = call.need("type");
        if (!"product".equals(type) && !"company".equals(type)) {
            throw new Fail("意见类型不正确");
        }
        return type;
    }

    /** One conversation of the caller on the requested platform, oldest first. */
    private static List<JSONObject> conversation(Call call, String type) {
        String uid = call.uid();
        String platformId = call.platformId();
        List<JSONObject> list = call.state.where("suggestions", r -> State.same(r.get("uid"), uid)
                && State.same(r.get("type"), type) && State.same(r.get("companyPlatformId"), platformId));
        list.sort(Comparator.comparing((JSONObject r) -> r.getString("time")));
        return list;
    }

    /** Times are kept to the minute; the app reads them with seconds. */
    static String seconds(String time) {
        return time != null && time.length() == 16 ? time + ":00" : time;
    }
}
