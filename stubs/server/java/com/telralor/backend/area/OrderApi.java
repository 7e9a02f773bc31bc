package com.telralor.backend.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One order of the employee, by id on any of their platforms: its detail, shipping log and
 * after-sale tickets ({@code orderCs}), and the actions of its buttons (see
 * {@link OrderListApi#buttons}); an action whose button the order's status doesn't show is refused.
 * Paying a waiting order creates a settlement ({@code settlements}) that the pay-password and
 * payment calls consume. A waiting order is paid within 30 minutes: until its {@code payDeadline}
 * (epoch seconds), or, for one that has none, from the first time it is served here.
 */
public class OrderApi implements Area {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    @Override
    public void register(Routes routes) {
        routes.post("/order/get-order-detail", call -> {
            JSONObject order = mine(call);
            JSONObject data = State.pick(order, "id", "status", "statusCode", "consignee", "phone", "shippingAddress",
                    "splitComment", "totalFreight", "goodsTotalCredit", "goodsTotalCash", "goodsTotalBank",
                    "creditText", "cashText", "bankText", "receiveCode", "receiveCodeTimeout", "userComment", "companyBranch");
            data.put("orderId", sn(order));
            data.put("orderCreateTime", order.getLongValue("createTime"));
            if (order.getIntValue("statusCode") == 10) {
                data.put("remainTime", Math.max(0, deadline(order) - now()));
            }
            JSONObject platform = call.state.find("companyPlatforms", "id", order.get("companyPlatformId"));
            data.put("companyPlatformName", platform == null ? "" : platform.getString("name"));
            data.put("orderCsCount", call.state.where("orderCs", r -> State.same(r.get("orderId"), order.get("id"))
                    && r.get("uid") != null).size());
            long goods = 0;
            for (Object line : order.getJSONArray("goodsList")) {
                goods += cents(((JSONObject) line).getString("shopCredit")) * ((JSONObject) line).getIntValue("amount");
            }
            data.put("goodsTotalPrice", CartApi.money(goods));
            data.put("totalPayables", CartApi.money(goods + cents(order.getString("totalFreight"))));
            data.put("order", State.pick(order, "goodsList", "supplierCompanyPlatformId",
                    "supplierCompanyPlatformName", "supplierCompanyPlatformMiniLogo"));
            data.put("statusBtn", OrderListApi.buttons(order));
            return data;
        });
        routes.post("/order/single-order-confirm", call -> {
            JSONObject order = allowed(call, "pay", "支付");
            if (deadline(order) <= now()) {
                close(order);
                throw new Fail("订单支付已超时，订单已关闭");
            }
            // When an earlier settlement of this order already took its credit and 福小豆 parts,
            // only the online part is left to pay.
            boolean balancePaid = !call.state.where("settlements", r -> r.getBooleanValue("balancePaid")
                    && r.getJSONArray("orderIds").stream().anyMatch(id -> State.same(id, order.get("id")))).isEmpty();
            long credit = balancePaid ? 0 : cents(order.getString("goodsTotalCredit"));
            long cash = balancePaid ? 0 : cents(order.getString("goodsTotalCash"));
            long bank = cents(order.getString("goodsTotalBank"));
            JSONObject settlement = new JSONObject(true);
            settlement.put("authCode", UUID.randomUUID().toString().replace("-", ""));
            settlement.put("confirmTime", now());
            settlement.put("orderFlow", "PF" + now() + order.get("id"));
            settlement.put("uid", order.get("uid"));
            settlement.put("companyPlatformId", order.get("companyPlatformId"));
            settlement.put("orderIds", new JSONArray(List.of(order.get("id"))));
            settlement.put("credit", credit);
            settlement.put("cash", cash);
            settlement.put("bank", bank);
            settlement.put("paid", false);
            settlement.put("balancePaid", balancePaid);
            call.state.insert("settlements", settlement);

            JSONObject data = State.pick(settlement, "authCode", "confirmTime", "orderFlow");
            JSONObject membership = call.state.where("employeePlatforms", r -> State.same(r.get("uid"), order.get("uid"))
                    && State.same(r.get("companyPlatformId"), order.get("companyPlatformId"))).stream().findFirst().orElse(null);
            data.put("userBalance", CartApi.money(membership == null ? 0 : membership.getLongValue("credit")));
            data.putAll(State.pick(order, "goodsTotalCredit", "goodsTotalCash", "goodsTotalBank", "creditText", "cashText", "bankText"));
            JSONObject prices = new JSONObject(true);
            prices.put("defaultCredit", CartApi.money(credit));
            prices.put("defaultCash", CartApi.money(cash));
            prices.put("defaultBank", CartApi.money(bank));
            prices.put("totalCredit", CartApi.money(credit));
            prices.put("totalCash", CartApi.money(cash + bank));
            data.put("prices", prices);
            return data;
        });
        routes.post("/order/cancel-order", call -> {
            close(allowed(call, "cancel", "取消"));
            return null;
        });
        routes.post("/order/delivered-order", call -> {
            JSONObject order = allowed(call, "confirm_receipt", "确认收货");
            order.put("statusCode", 22);
            order.put("status", "已收货");
            order.put("statusTip", "");
            return null;
        });
        routes.post("/order/delete-order", call -> {
            call.state.delete("orders", allowed(call, "delete", "删除"));
            return null;
        });
        // "再买一单": the order's goods go back into the cart on the order's platform, selected.
        routes.post("/order/confirm-receipt", call -> {
            JSONObject order = allowed(call, "rebuy", "再买一单");
            for (Object item : order.getJSONArray("goodsList")) {
                JSONObject line = (JSONObject) item;
                if (call.state.find("goods", "id", line.get("goodsId")) == null) {
                    continue;
                }
                List<JSONObject> carts = call.state.where("carts", r -> State.same(r.get("uid"), order.get("uid"))
                        && State.same(r.get("companyPlatformId"), order.get("companyPlatformId"))
                        && State.same(r.get("goodsId"), line.get("goodsId")));
                JSONObject cart = carts.isEmpty() ? new JSONObject(true) : carts.get(0);
                cart.put("num", cart.getIntValue("num") + line.getIntValue("amount"));
                cart.put("orSelect", 1);
                if (carts.isEmpty()) {
                    cart.put("uid", order.get("uid"));
                    cart.put("companyPlatformId", order.get("companyPlatformId"));
                    cart.put("goodsId", line.get("goodsId"));
                    call.state.insert("carts", cart);
                }
            }
            return null;
        });
        routes.post("/order/add-order-cs", call -> {
            JSONObject order = allowed(call, "apply_service", "申请售后");
            String problem = call.str("problem");
            if (problem == null || problem.trim().isEmpty()) {
                throw new Fail("请描述您遇到的问题");
            }
            JSONObject ticket = new JSONObject(true);
            ticket.put("orderId", order.get("id"));
            ticket.put("uid", order.get("uid"));
            ticket.put("content", problem.trim());
            ticket.put("time", Instant.ofEpochSecond(now()).atZone(ZONE).format(MINUTE));
            call.state.insert("orderCs", ticket);
            order.put("hasCs", true);
            return null;
        });
        // The tickets newest first; btn: the order may apply again.
        routes.post("/order/get-order-cs-list", call -> {
            JSONObject order = mine(call);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject ticket : call.state.where("orderCs", "orderId", order.get("id"))) {
                list.add(0, State.pick(ticket, "content", "time"));
            }
            JSONObject data = new JSONObject(true);
            data.put("orderId", sn(order));
            data.put("orderCreateTime", Instant.ofEpochSecond(order.getLongValue("createTime")).atZone(ZONE).format(MINUTE));
            data.put("btn", shows(order, "apply_service"));
            data.put("list", list);
            return data;
        });
        routes.post("/order/get-order-shipping-log", call -> {
            JSONObject order = mine(call);
            JSONArray shipping = order.getJSONArray("shipping");
            if (shipping == null || shipping.isEmpty()) {
                throw new Fail("该订单暂无物流信息");
            }
            JSONObject data = new JSONObject(true);
            data.put("orderId", sn(order));
            data.put("status", order.getString("status"));
            data.put("time", Instant.ofEpochSecond(order.getLongValue("createTime")).atZone(ZONE).format(SECOND));
            data.put("orderShippingLogs", shipping);
            return data;
        });
        routes.stat("orderTotalNum", call -> {
            String uid = call.uid();
            String platformId = call.platformId();
            return call.state.where("orders", r -> State.same(r.get("uid"), uid)
                    && (platformId == null || State.same(r.get("companyPlatformId"), platformId))).size();
        });
    }

    /** The caller's order named by {@code id}. */
    private static JSONObject mine(Call call) {
        String uid = call.uid();
        String id = call.need("id");
        for (JSONObject order : call.state.where("orders", "id", id)) {
            if (State.same(order.get("uid"), uid)) {
                return order;
            }
        }
        throw new Fail("订单不存在");
    }

    /** The caller's order, when its status shows the action's button. */
    private static JSONObject allowed(Call call, String action, String name) {
        JSONObject order = mine(call);
        if (!shows(order, action)) {
            throw new Fail("当前订单状态为" + order.getString("status") + "，不能" + name);
        }
        return order;
    }

    private static boolean shows(JSONObject order, String action) {
        for (Object button : OrderListApi.buttons(order)) {
            if (((JSONObject) button).getString("btnUrl").startsWith("telralor://order/" + action + "?")) {
                return true;
            }
        }
        return false;
    }

    private static void close(JSONObject order) {
        order.put("statusCode", 90);
        order.put("status", "已关闭");
        order.put("statusTip", "订单已取消");
    }

    private static long deadline(JSONObject order) {
        if (order.get("payDeadline") == null) {
            order.put("payDeadline", now() + 30 * 60);
        }
        return order.getLongValue("payDeadline");
    }

    private static String sn(JSONObject order) {
        return order.get("orderSn") == null ? order.getString("id") : order.getString("orderSn");
    }

    private static long cents(String amount) {
        return amount == null || amount.isEmpty() ? 0 : new BigDecimal(amount).movePointRight(2).longValue();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
