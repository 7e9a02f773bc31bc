package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The message centre's rows: for each kind of message, the newest one's title and time and how many
 * are unread; for the suggestions to the company (table {@code suggestions}), the newest one and how
 * many replies are unread.
 */
public class MessagePromptApi implements Area {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Override
    public void register(Routes routes) {
        routes.post("/message/get-message-list", call -> {
            call.user();
            JSONObject data = new JSONObject(true);
            putPrompt(data, "companyMessage", call, "company");
            putPrompt(data, "systemMessage", call, "system");
            putPrompt(data, "greetingCard", call, "greetingCard");
            putPrompt(data, "companyNews", call, "news");
            putSuggestion(data, call);
            return data;
        });
    }

    /** Nothing is put for a kind the employee has no message of. */
    private static void putPrompt(JSONObject data, String key, Call call, String category) {
        String uid = call.uid();
        String platformId = call.platformId();
        List<JSONObject> messages = call.state.where("messages", r -> State.same(r.get("uid"), uid)
                && State.same(r.get("category"), category)
                && (r.get("companyPlatformId") == null || State.same(r.get("companyPlatformId"), platformId)));
        JSONObject newest = null;
        int unread = 0;
        for (JSONObject message : messages) {
            if (newest == null || message.getString("publishTime").compareTo(newest.getString("publishTime")) > 0) {
                newest = message;
            }
            if (!message.getBooleanValue("isRead")) {
                unread++;
            }
        }
        if (newest != null) {
            JSONObject prompt = new JSONObject(true);
            prompt.put("content", newest.getString("title"));
            prompt.put("count", unread);
            prompt.put("time", LocalDateTime.parse(newest.getString("publishTime"), TIME)
                    .atZone(ZoneId.of("Asia/Shanghai")).toEpochSecond());
            data.put(key, prompt);
        }
    }

    private static void putSuggestion(JSONObject data, Call call) {
        String uid = call.uid();
        String platformId = call.platformId();
        JSONObject newest = null;
        int unread = 0;
        for (JSONObject suggestion : call.state.where("suggestions", r -> State.same(r.get("uid"), uid)
                && State.same(r.get("companyPlatformId"), platformId) && "company".equals(r.getString("type")))) {
            if (newest == null || suggestion.getString("time").compareTo(newest.getString("time")) > 0) {
                newest = suggestion;
            }
            if (suggestion.getIntValue("code") != 1 && !suggestion.getBooleanValue("isRead")) {
                unread++;
            }
        }
        if (newest != null) {
            JSONObject prompt = new JSONObject(true);
            prompt.put("content", newest.getString("content"));
            prompt.put("count", unread);
            prompt.put("time", LocalDateTime.parse(newest.getString("time"), TIME)
                    .atZone(ZoneId.of("Asia/Shanghai")).toEpochSecond());
            data.put("suggestion", prompt);
        }
    }
}
