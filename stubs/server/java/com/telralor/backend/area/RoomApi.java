package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.ArrayList;
import java.util.List;

/**
 * Rooms: the items a page of the app shows in a slot, kept in table {@code rooms}. A room belongs
 * to a category ({@code categoryId}, asked for with {@code id}) or to a page ({@code page}, e.g.
 * "19910", the platform pop-up), and to a company platform ({@code companyPlatformId}). The reply
 * is the rooms' records without those keys, in seed order.
 */
public class RoomApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/floor/get-room", call -> {
            call.user();
            String id = call.str("id");
            String page = call.str("page");
            String platformId = call.platformId();
            List<JSONObject> rooms = new ArrayList<>();
            for (JSONObject room : call.state.table("rooms")) {
                boolean slot = id != null ? State.same(room.get("categoryId"), id) : State.same(room.get("page"), page);
                if (slot && State.same(room.get("companyPlatformId"), platformId)) {
                    JSONObject item = room.clone();
                    item.remove("categoryId");
                    item.remove("page");
                    item.remove("companyPlatformId");
                    rooms.add(item);
                }
            }
            return rooms;
        });
    }
}
