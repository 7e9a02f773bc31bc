package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The address book's own actions (the default address, deleting) and the fourth-level delivery
 * stations: {@code levelAddresses} records lie in a district ({@code districtId}) and belong to the
 * supplier platform that delivers through them ({@code supplierPlatformId}).
 */
public class AddressBookApi implements Area {

    @Override
    public void register(Routes routes) {
        // Exactly one address of the employee is the default.
        routes.post("/user/set-default-address", call -> {
            JSONObject chosen = AddressApi.mine(call, call.need("id"));
            for (JSONObject address : call.state.where("addresses", "uid", call.uid())) {
                address.put("orDefault", address == chosen);
            }
            return null;
        });
        routes.post("/user/delete-address", call -> {
            JSONObject address = AddressApi.mine(call, call.need("id"));
            if (address.getBooleanValue("orDefault")) {
                throw new Fail("默认地址不能删除");
            }
            call.state.delete("addresses", address);
            return null;
        });
        // The stations in the address's district of the given supplier platforms ("201,202").
        routes.post("/helper/get-level-address", call -> {
            JSONObject address = AddressApi.mine(call, call.need("addressId"));
            String company = call.str("company");
            List<String> suppliers = Arrays.asList((company == null ? "" : company).split("\\s*,\\s*"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject station : call.state.where("levelAddresses", "districtId", address.get("districtId"))) {
                if (suppliers.contains(String.valueOf(station.get("supplierPlatformId")))) {
                    list.add(State.pick(station, "id", "name"));
                }
            }
            return list;
        });
    }
}
