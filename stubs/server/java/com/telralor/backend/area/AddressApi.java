package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.ArrayList;
import java.util.List;

/**
 * The employee's delivery addresses, the region tree (province, city, district: {@code regions}
 * with {@code parentId}, 0 at the top) and the address aliases (家, 公司...).
 */
public class AddressApi implements Area {

    @Override
    public void register(Routes routes) {
        // The default address first, then the others in the order they were added.
        routes.post("/user/get-address-list", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject address : call.state.where("addresses", "uid", call.uid())) {
                JSONObject out = view(call, address);
                list.add(out.getBooleanValue("orDefault") ? 0 : list.size(), out);
            }
            return list;
        });
        // Without an id: the aliases an address can take; with one: that address of the caller.
        routes.post("/user/get-address-detail", call -> {
            call.user();
            String id = call.str("id");
            if (id == null || id.isEmpty()) {
                return call.state.table("addressAliases");
            }
            return view(call, mine(call, id));
        });
        routes.post("/user/add-address", call -> {
            JSONObject address = new JSONObject(true);
            address.put("uid", call.user().get("uid"));
            fill(call, address);
            address.put("orDefault", call.state.where("addresses", "uid", call.uid()).isEmpty());
            return view(call, call.state.insert("addresses", address));
        });
        routes.post("/user/edit-address", call -> view(call, fill(call, mine(call, call.need("id")))));
        // An empty id lists the provinces; otherwise the regions directly under the given one.
        routes.post("/helper/get-region-list", call -> {
            String id = call.str("id");
            String parent = id == null || id.trim().isEmpty() ? "0" : id.trim();
            if (!parent.equals("0") && call.state.find("regions", "id", parent) == null) {
                throw new Fail("地区不存在");
            }
            return call.state.where("regions", "parentId", parent);
        });
    }

    static JSONObject mine(Call call, String id) {
        String uid = call.uid();
        List<JSONObject> found = call.state.where("addresses",
                r -> State.same(r.get("id"), id) && State.same(r.get("uid"), uid));
        if (found.isEmpty()) {
            throw new Fail("收货地址不存在");
        }
        return found.get(0);
    }

    /** Checks the form and writes it into the record: the district must lie in the city, the city in the province. */
    private static JSONObject fill(Call call, JSONObject address) {
        String consignee = call.need("consignee");
        String phone = call.need("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号码");
        }
        JSONObject province = region(call, "provinceId", "0", "请选择所在省份");
        JSONObject city = region(call, "cityId", province.getString("id"), "请选择所在城市");
        JSONObject district = region(call, "districtId", city.getString("id"), "请选择所在区县");
        String detail = call.need("address");
        int aliasId = call.integer("aliasId", 0);
        if (aliasId != 0 && call.state.find("addressAliases", "id", aliasId) == null) {
            throw new Fail("地址标签不存在");
        }
        address.put("consignee", consignee);
        address.put("phone", phone);
        address.put("provinceId", province.get("id"));
        address.put("cityId", city.get("id"));
        address.put("districtId", district.get("id"));
        address.put("address", detail);
        address.put("aliasId", aliasId);
        return address;
    }

    private static JSONObject region(Call call, String field, String parentId, String message) {
        JSONObject region = call.state.find("regions", "id", call.str(field));
        if (region == null || !State.same(region.get("parentId"), parentId)) {
            throw new Fail(message);
        }
        return region;
    }

    /** The address as the app reads it, with the region and alias names. */
    private static JSONObject view(Call call, JSONObject address) {
        JSONObject out = State.pick(address, "id", "consignee", "phone", "address",
                "provinceId", "cityId", "districtId", "aliasId", "orDefault");
        for (String level : new String[]{"province", "city", "district"}) {
            JSONObject region = call.state.find("regions", "id", address.get(level + "Id"));
            out.put(level + "Name", region == null ? "" : region.getString("name"));
        }
        JSONObject alias = call.state.find("addressAliases", "id", address.get("aliasId"));
        out.put("aliasName", alias == null ? "" : alias.getString("name"));
        out.put("orDefault", address.getBooleanValue("orDefault"));
        return out;
    }
}
