package com.telralor.backend.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The employee's cart on the requested platform: the list grouped by supplier, selection, amounts,
 * removal and the check before settling. Cart records ({@code carts}) point at {@code goods}; a
 * goods item off the shelf, out of stock or not sold in the requested province is listed as
 * invalid. Amounts are kept in hundredths and sent as text with two decimals.
 */
public class CartApi implements Area {

    @Override
    public void register(Routes routes) {
        // orSelect=1 (order confirmation) lists the selected records only, for the chosen or the
        // default address, with the payment split (see SettleApi).
        routes.post("/cart/get-cart-list", call -> {
            call.membership();
            boolean selectedOnly = call.integer("orSelect", 0) == 1;
            JSONObject address = selectedOnly ? SettleApi.address(call) : null;
            JSONObject data = list(call, carts(call), selectedOnly,
                    address == null ? call.str("provinceId") : address.getString("provinceId"));
            return selectedOnly ? SettleApi.confirmation(call, data, address, "defaultCredit", "defaultCash") : data;
        });
        // action single: one record (id = cart id); check-company-all: the records of one supplier
        // (id = supplier platform id); check-all: every record. type check / uncheck.
        routes.post("/cart/select-cart", call -> {
            call.membership();
            String type = call.need("type");
            if (!type.equals("check") && !type.equals("uncheck")) {
                throw new Fail("参数格式错误：type");
            }
            String action = call.need("action");
            if (!action.equals("single") && !action.equals("check-company-all") && !action.equals("check-all")) {
                throw new Fail("参数格式错误：action");
            }
            List<JSONObject> chosen = new ArrayList<>();
            for (JSONObject cart : carts(call)) {
                if (action.equals("single") ? State.same(cart.get("id"), call.need("id"))
                        : action.equals("check-company-all")
                        ? State.same(goods(call, cart).get("supplierPlatformId"), call.need("id"))
                        : action.equals("check-all")) {
                    chosen.add(cart);
                }
            }
            if (chosen.isEmpty()) {
                throw new Fail("购物车中没有该商品");
            }
            for (JSONObject cart : chosen) {
                cart.put("orSelect", type.equals("check") ? 1 : 0);
            }
            return null;
        });
        routes.post("/cart/modify-cart-num", call -> {
            call.membership();
            JSONObject cart = mine(call, call.need("cartId"));
            int num = call.integer("num", 0);
            if (num < 1) {
                throw new Fail("商品数量不能少于1件");
            }
            JSONObject goods = goods(call, cart);
            if (num > goods.getIntValue("stock")) {
                throw new Fail("库存不足，最多可购买" + goods.getIntValue("stock") + "件");
            }
            cart.put("num", num);
            return null;
        });
        routes.post("/cart/delete-cart", call -> {
            call.membership();
            List<JSONObject> chosen = new ArrayList<>();
            for (String id : call.need("cartIds").split(",")) {
                chosen.add(mine(call, id.trim()));
            }
            for (JSONObject cart : chosen) {
                call.state.delete("carts", cart);
            }
            return null;
        });
        // The selected records go on to order confirmation: at least one, and none beyond the stock.
        routes.post("/cart/cart-to-settle", call -> {
            call.membership();
            int valid = 0;
            for (JSONObject cart : carts(call)) {
                if (cart.getIntValue("orSelect") != 1) {
                    continue;
                }
                JSONObject goods = goods(call, cart);
                if (invalidReason(goods, null) == null) {
                    if (cart.getIntValue("num") > goods.getIntValue("stock")) {
                        throw new Fail(goods.getString("name") + " 库存不足，请修改数量");
                    }
                    valid++;
                }
            }
            if (valid == 0) {
                throw new Fail("请选择要结算的商品");
            }
            return null;
        });
    }

    /** The records grouped by supplier, with the totals of the selected valid ones (see get-cart-list). */
    static JSONObject list(Call call, List<JSONObject> carts, boolean selectedOnly, String provinceId) {
        Map<Object, JSONObject> groups = new LinkedHashMap<>();
        long totalPrice = 0;
        int count = 0;
        int total = 0;
        for (JSONObject cart : carts) {
            if (selectedOnly && cart.getIntValue("orSelect") != 1) {
                continue;
            }
            JSONObject goods = goods(call, cart);
            String invalid = invalidReason(goods, provinceId);
            JSONObject item = new JSONObject(true);
            item.put("id", cart.get("id"));
            item.put("cartId", cart.get("id"));
            item.put("goodsId", goods.get("id"));
            item.putAll(State.pick(goods, "name", "coverUrl", "stock", "promotion"));
            item.put("amount", cart.getIntValue("num"));
            item.put("shopCredit", money(goods.getLongValue("credit")));
            item.put("shopPrice", money(goods.getLongValue("price")));
            item.put("status", invalid == null ? "valid" : "invalid");
            item.put("statusText", invalid == null ? "" : invalid);
            item.put("orSelect", cart.getIntValue("orSelect") == 1);

            JSONObject group = groups.computeIfAbsent(goods.get("supplierPlatformId"), id -> {
                JSONObject supplier = call.state.find("supplierPlatforms", "id", id);
                JSONObject g = new JSONObject(true);
                g.put("supplierCompanyPlatformId", String.valueOf(id));
                g.put("supplierCompanyPlatformName", supplier == null ? "" : supplier.getString("name"));
                g.put("supplierCompanyPlatformMiniLogo", supplier == null ? "" : supplier.getString("miniLogo"));
                g.put("sum", 0L);
                g.put("goods", new JSONArray());
                return g;
            });
            group.getJSONArray("goods").add(item);
            total += cart.getIntValue("num");
            if (invalid == null && cart.getIntValue("orSelect") == 1) {
                long sum = goods.getLongValue("credit") * cart.getIntValue("num");
                group.put("sum", group.getLongValue("sum") + sum);
                totalPrice += sum;
                count += cart.getIntValue("num");
            }
        }
        List<JSONObject> cartList = new ArrayList<>();
        for (JSONObject group : groups.values()) {
            group.put("count", group.getJSONArray("goods").size());
            group.put("totalCredit", money((Long) group.remove("sum")));
            cartList.add(group);
        }
        JSONObject data = new JSONObject(true);
        data.put("cartList", cartList);
        data.put("goodsTotalCredit", money(totalPrice));
        data.put("totalPrice", totalPrice);
        data.put("count", count);
        data.put("total", total);
        data.put("orSettle", count > 0);
        return data;
    }

    /** The caller's cart records on the requested platform. */
    static List<JSONObject> carts(Call call) {
        String uid = call.uid();
        String platformId = call.platformId();
        return call.state.where("carts", r -> State.same(r.get("uid"), uid)
                && (r.get("companyPlatformId") == null || State.same(r.get("companyPlatformId"), platformId)));
    }

    private static JSONObject mine(Call call, String cartId) {
        for (JSONObject cart : carts(call)) {
            if (State.same(cart.get("id"), cartId)) {
                return cart;
            }
        }
        throw new Fail("购物车中没有该商品");
    }

    private static JSONObject goods(Call call, JSONObject cart) {
        JSONObject goods = call.state.find("goods", "id", cart.get("goodsId"));
        if (goods == null) {
            throw new Fail("商品不存在");
        }
        return goods;
    }

    /** Why the goods can't be bought now (in the province, when one is given), or null. */
    static String invalidReason(JSONObject goods, String provinceId) {
        if (goods.getIntValue("isShelve") != 1) {
            return "商品已下架";
        }
        if (goods.getIntValue("stock") <= 0) {
            return "商品已售罄";
        }
        JSONArray provinces = goods.getJSONArray("saleProvinceIds");
        if (provinceId != null && !provinceId.isEmpty() && provinces != null
                && !provinces.stream().anyMatch(p -> State.same(p, provinceId))) {
            return "该地区暂不支持配送";
        }
        return null;
    }

    static String money(long hundredths) {
        return String.format("%d.%02d", hundredths / 100, hundredths % 100);
    }
}
