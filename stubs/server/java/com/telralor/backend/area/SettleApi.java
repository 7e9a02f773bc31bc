package com.telralor.backend.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Call;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Order confirmation and payment. A confirmation (the cart's selected records, or one goods bought
 * at once) splits its total into a credit part (the platform's credit, employeePlatforms.credit), a
 * cash part (福小豆, employees.cashBalance) and what is left to pay online: as asked, else as much
 * credit and then cash as the balances cover. Settling creates one order per supplier
 * ({@code orders}, statusCode 10 待支付) and a settlement ({@code settlements}) that the pay password
 * and the online payment consume within 30 minutes. A supplier that delivers through fourth-level
 * stations ({@code levelAddresses}) needs the station of the address's district chosen first (the
 * address's {@code levelAddressIds}). Paying with credit writes the ledger ({@code creditLogs}).
 */
public class SettleApi implements Area {

    static final long PAY_SECONDS = 30 * 60;

    /** A total and its parts; the online part is what credit and cash leave. */
    private record Split(long total, long credit, long cash, long balance, long cashBalance) {
        long bank() {
            return total - credit - cash;
        }
    }

    @Override
    public void register(Routes routes) {
        routes.post("/cart/receive-code-list", call -> confirmation(call, buyNow(call), null, "defaultCredit", "defaultCash"));
        routes.post("/cart/cart-confirm-settle", call -> {
            JSONObject user = call.user();
            JSONObject platform = call.platform();
            boolean buyNow = call.str("goodsId") != null && !call.str("goodsId").isEmpty();
            JSONObject address = buyNow ? null : AddressApi.mine(call, call.need("addressId"));
            List<JSONObject> carts = new ArrayList<>();
            for (JSONObject cart : buyNow ? List.<JSONObject>of() : CartApi.carts(call)) {
                if (cart.getIntValue("orSelect") == 1) {
                    carts.add(cart);
                }
            }
            JSONObject data = buyNow ? buyNow(call) : CartApi.list(call, carts, true, address.getString("provinceId"));
            List<JSONObject> groups = groups(data);
            for (JSONObject group : groups) {
                for (Object item : group.getJSONArray("goods")) {
                    JSONObject line = (JSONObject) item;
                    if ("invalid".equals(line.getString("status"))) {
                        throw new Fail(Fail.GOODS_INVALID, "订单中包含已失效商品");
                    }
                    if (line.getIntValue("amount") > line.getIntValue("stock")) {
                        throw new Fail(line.getString("name") + " 库存不足，请修改数量");
                    }
                }
                if (address != null && !hasStation(call, address, group.get("supplierCompanyPlatformId"))) {
                    throw new Fail(Fail.LEVEL_ADDRESS_NEEDED, "您的订单中包含京东商城配送商品，请完善配送站点");
                }
            }
            if (data.getIntValue("count") == 0) {
                throw new Fail("请选择要结算的商品");
            }
            Split split = split(call, data.getLongValue("totalPrice"), "credit", "cash");

            JSONObject comments = new JSONObject();
            if (call.json("extend") instanceof JSONArray extend) {
                for (Object item : extend) {
                    comments.put(((JSONObject) item).getString("supplierPlatformId"), ((JSONObject) item).getString("userComment"));
                }
            }
            long now = now();
            long creditLeft = split.credit();
            long cashLeft = split.cash();
            JSONArray orderIds = new JSONArray();
            for (JSONObject group : groups) {
                long sum = cents(group.getString("totalCredit"));
                long credit = Math.min(creditLeft, sum);
                long cash = Math.min(cashLeft, sum - credit);
                creditLeft -= credit;
                cashLeft -= cash;
                JSONArray lines = new JSONArray();
                int count = 0;
                for (Object item : group.getJSONArray("goods")) {
                    JSONObject line = State.pick((JSONObject) item, "goodsId", "name", "coverUrl", "shopCredit", "amount");
                    line.put("id", line.get("goodsId"));
                    lines.add(line);
                    count += line.getIntValue("amount");
                    JSONObject goods = call.state.find("goods", "id", line.get("goodsId"));
                    goods.put("stock", goods.getIntValue("stock") - line.getIntValue("amount"));
                }
                JSONObject order = new JSONObject(true);
                order.put("uid", user.get("uid"));
                order.put("companyPlatformId", platform.get("id"));
                order.put("statusCode", 10);
                order.put("status", "待支付");
                order.put("statusTip", "请在30分钟内完成支付");
                order.put("hasCs", false);
                order.put("count", count);
                order.put("goodsList", lines);
                order.put("goodsTotalCredit", CartApi.money(credit));
                order.put("goodsTotalCash", CartApi.money(cash));
                order.put("goodsTotalBank", CartApi.money(sum - credit - cash));
                texts(order, platform);
                order.putAll(State.pick(group, "supplierCompanyPlatformId", "supplierCompanyPlatformName",
                        "supplierCompanyPlatformMiniLogo"));
                order.put("createTime", now);
                order.put("payDeadline", now + PAY_SECONDS);
                order.put("totalFreight", CartApi.money(0));
                if (address != null) {
                    JSONObject view = AddressApi.view(call, address);
                    order.put("consignee", view.get("consignee"));
                    order.put("phone", view.get("phone"));
                    order.put("shippingAddress", String.join(" ", view.getString("provinceName"),
                            view.getString("cityName"), view.getString("districtName"), view.getString("address")));
                }
                order.put("userComment", comments.getString(group.getString("supplierCompanyPlatformId")));
                call.state.insert("orders", order);
                order.put("orderSn", "XH" + DateTimeFormatter.ofPattern("yyyyMMdd").format(Instant.ofEpochSecond(now)
                        .atZone(ZoneId.of("Asia/Shanghai"))) + String.format("%05d", order.getLongValue("id")));
                orderIds.add(order.get("id"));
            }
            for (JSONObject cart : carts) {
                call.state.delete("carts", cart);
            }

            JSONObject settlement = new JSONObject(true);
            settlement.put("authCode", UUID.randomUUID().toString().replace("-", ""));
            settlement.put("confirmTime", now);
            settlement.put("orderFlow", "PF" + now + orderIds.get(0));
            settlement.put("uid", user.get("uid"));
            settlement.put("companyPlatformId", platform.get("id"));
            settlement.put("orderIds", orderIds);
            settlement.put("credit", split.credit());
            settlement.put("cash", split.cash());
            settlement.put("bank", split.bank());
            settlement.put("paid", false);
            call.state.insert("settlements", settlement);

            JSONObject out = State.pick(settlement, "authCode", "confirmTime", "orderFlow");
            out.put("userBalance", CartApi.money(split.balance()));
            out.put("goodsTotalCredit", CartApi.money(split.credit()));
            out.put("goodsTotalCash", CartApi.money(split.cash()));
            out.put("goodsTotalBank", CartApi.money(split.bank()));
            texts(out, platform);
            out.put("prices", prices(split));
            return out;
        });
        // isDelete=-1: the records that can't be bought (at the given province) leave the cart.
        routes.post("/cart/batch-delete-cart", call -> {
            call.membership();
            if (call.integer("isDelete", 0) != -1) {
                throw new Fail("参数格式错误：isDelete");
            }
            for (JSONObject cart : CartApi.carts(call)) {
                JSONObject goods = call.state.find("goods", "id", cart.get("goodsId"));
                if (goods == null || CartApi.invalidReason(goods, call.str("provinceId")) != null) {
                    call.state.delete("carts", cart);
                }
            }
            return null;
        });
        // The address keeps one station per supplier platform.
        routes.post("/helper/set-level-address", call -> {
            JSONObject address = AddressApi.mine(call, call.need("addressId"));
            JSONObject station = call.state.find("levelAddresses", "id", call.need("id"));
            if (station == null || !State.same(station.get("districtId"), address.get("districtId"))) {
                throw new Fail("请选择收货地址所在区县的配送站点");
            }
            JSONArray ids = new JSONArray();
            JSONArray old = address.getJSONArray("levelAddressIds");
            for (Object id : old == null ? new JSONArray() : old) {
                JSONObject other = call.state.find("levelAddresses", "id", id);
                if (other != null && !State.same(other.get("supplierPlatformId"), station.get("supplierPlatformId"))) {
                    ids.add(id);
                }
            }
            ids.add(station.get("id"));
            address.put("levelAddressIds", ids);
            return null;
        });
        // The credit and cash parts are paid here; with nothing left to pay online the orders
        // move on to 待发货.
        routes.post("/order/validate-pay-password", call -> {
            JSONObject user = call.user();
            JSONObject settlement = settlement(call);
            String payPassword = user.getString("payPassword");
            if (payPassword == null || payPassword.isEmpty()) {
                throw new Fail("请先设置支付密码");
            }
            if (!payPassword.equals(call.need("payPassword"))) {
                throw new Fail("支付密码错误，请重新输入");
            }
            List<JSONObject> orders = orders(call, settlement);
            if (!settlement.getBooleanValue("balancePaid")) {
                JSONObject member = call.state.where("employeePlatforms", r -> State.same(r.get("uid"), user.get("uid"))
                        && State.same(r.get("companyPlatformId"), settlement.get("companyPlatformId"))).get(0);
                JSONObject platform = call.state.find("companyPlatforms", "id", settlement.get("companyPlatformId"));
                long credit = settlement.getLongValue("credit");
                long cash = settlement.getLongValue("cash");
                if (credit > member.getLongValue("credit")) {
                    throw new Fail("您的" + platform.getString("creditName") + "余额不足");
                }
                if (cash > user.getLongValue("cashBalance")) {
                    throw new Fail("您的福小豆余额不足");
                }
                member.put("credit", member.getLongValue("credit") - credit);
                user.put("cashBalance", user.getLongValue("cashBalance") - cash);
                for (JSONObject order : orders) {
                    long spent = cents(order.getString("goodsTotalCredit"));
                    if (spent > 0) {
                        JSONObject log = new JSONObject(true);
                        log.put("uid", user.get("uid"));
                        log.put("companyPlatformId", settlement.get("companyPlatformId"));
                        log.put("title", "订单支付");
                        log.put("msg", "订单号：" + order.getString("orderSn"));
                        log.put("amount", -spent);
                        log.put("createTime", now());
                        log.put("targetUrl", "telralor://page_order_list");
                        call.state.insert("creditLogs", log);
                    }
                }
                settlement.put("balancePaid", true);
            }
            if (settlement.getLongValue("bank") == 0) {
                for (JSONObject order : orders) {
                    order.put("statusCode", 13);
                    order.put("status", "待发货");
                    order.put("statusTip", "商家正在备货");
                }
                settlement.put("paid", true);
            }
            return null;
        });
        // What the payment service needs for the online part; the order stays waiting until the
        // service reports it paid.
        routes.post("/order/payment", call -> {
            JSONObject settlement = settlement(call);
            orders(call, settlement);
            int type = call.integer("paymentType", 0);
            if (type != 1 && type != 2) {
                throw new Fail("请选择支付方式");
            }
            if (settlement.getLongValue("bank") <= 0) {
                throw new Fail("该订单无需在线支付");
            }
            if (settlement.getLongValue("credit") + settlement.getLongValue("cash") > 0
                    && !settlement.getBooleanValue("balancePaid")) {
                throw new Fail("请先输入支付密码");
            }
            settlement.put("paymentType", type);
            return payment(type, settlement.getString("orderFlow"), settlement.getLongValue("bank"), "福利商城订单");
        });
    }

    /** The chosen address (addressId), else the employee's default one, or null. */
    static JSONObject address(Call call) {
        String id = call.str("addressId");
        if (id != null && !id.isEmpty()) {
            return AddressApi.mine(call, id);
        }
        List<JSONObject> found = call.state.where("addresses",
                r -> State.same(r.get("uid"), call.uid()) && r.getBooleanValue("orDefault"));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The listed records as order confirmation reads them: the split, balances, texts and address. */
    static JSONObject confirmation(Call call, JSONObject data, JSONObject address, String creditField, String cashField) {
        Split split = split(call, data.getLongValue("totalPrice"), creditField, cashField);
        boolean invalid = false;
        for (JSONObject group : groups(data)) {
            group.put("shippingCredit", CartApi.money(0));
            group.put("isOrderUserCommentEnable", 1);
            for (Object line : group.getJSONArray("goods")) {
                invalid |= "invalid".equals(((JSONObject) line).getString("status"));
            }
        }
        if (address != null) {
            data.put("shippingAddress", AddressApi.view(call, address));
        }
        texts(data, call.platform());
        data.put("userBalance", CartApi.money(split.balance()));
        data.put("userCashBalance", CartApi.money(split.cashBalance()));
        data.put("goodsTotalCredit", CartApi.money(split.credit()));
        data.put("goodsTotalCash", CartApi.money(split.cash()));
        data.put("goodsTotalBank", CartApi.money(split.bank()));
        data.put("shippingCredit", CartApi.money(0));
        data.put("orSettle", data.getIntValue("count") > 0 && !invalid);
        if (invalid) {
            data.put("errCode", Fail.GOODS_INVALID);
            data.put("errMsg", "订单中包含已失效商品");
        }
        data.put("prices", prices(split));
        return data;
    }

    /** What Alipay (1: the order string) or WeChat Pay (2: the PayReq fields) is handed for an amount. */
    static JSONObject payment(int type, String tradeNo, long amount, String subject) {
        JSONObject data = new JSONObject(true);
        data.put("paymentType", type);
        if (type == 1) {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", tradeNo);
            biz.put("total_amount", CartApi.money(amount));
            biz.put("subject", subject);
            // The order string holds only method, charset and biz_content, whereas Alipay's app
            // payment also requires app_id, timestamp, version, sign_type and a sign made with the
            // merchant's private key, and rejects a string without them.
            data.put("payment", "method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + URLEncoder.encode(biz.toJSONString(), StandardCharsets.UTF_8));
        } else {
            data.put("appId", "wx5f3c8a2d1b0e4f67");
            data.put("partnerId", "1900000109");
            // prepayId is built here from the trade number, while in WeChat Pay it is the id
            // returned by the merchant's prepay order request.
            data.put("prepayId", "wx" + tradeNo);
            data.put("packageValue", "Sign=WXPay");
            data.put("nonceStr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            data.put("timeStamp", String.valueOf(now()));
            // The sign is a random upper-case hex string, unlike WeChat Pay, where the merchant
            // server signs the PayReq fields with its key and the client's payment fails when the
            // sign does not match.
            data.put("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        }
        return data;
    }

    private static JSONObject buyNow(Call call) {
        call.membership();
        JSONObject goods = call.state.find("goods", "id", call.need("goodsId"));
        if (goods == null) {
            throw new Fail("商品不存在");
        }
        int amount = call.integer("amount", 0);
        if (amount < 1) {
            throw new Fail("商品数量不能少于1件");
        }
        if (goods.getIntValue("stock") > 0 && amount > goods.getIntValue("stock")) {
            throw new Fail("库存不足，最多可购买" + goods.getIntValue("stock") + "件");
        }
        JSONObject cart = new JSONObject();
        cart.put("goodsId", goods.get("id"));
        cart.put("num", amount);
        cart.put("orSelect", 1);
        return CartApi.list(call, List.of(cart), true, null);
    }

    /** Credit first, then cash, as far as the balances go, unless the employee asked for other parts. */
    private static Split split(Call call, long total, String creditField, String cashField) {
        long balance = call.membership().getLongValue("credit");
        long cashBalance = call.user().getLongValue("cashBalance");
        String creditName = call.platform().getString("creditName");
        long credit = cents(call, creditField, Math.min(balance, total));
        if (credit > balance) {
            throw new Fail("您的" + creditName + "余额不足");
        }
        if (credit > total) {
            throw new Fail("本单最多可使用" + CartApi.money(total) + creditName);
        }
        long cash = Math.min(cents(call, cashField, cashBalance), Math.min(cashBalance, total - credit));
        return new Split(total, credit, cash, balance, cashBalance);
    }

    private static JSONObject prices(Split split) {
        JSONObject prices = new JSONObject(true);
        prices.put("defaultCredit", CartApi.money(split.credit()));
        prices.put("maxCredit", CartApi.money(Math.min(split.balance(), split.total())));
        prices.put("totalCredit", CartApi.money(split.balance()));
        prices.put("defaultCash", CartApi.money(split.cash()));
        prices.put("maxCash", CartApi.money(Math.min(split.cashBalance(), split.total() - split.credit())));
        prices.put("totalCash", CartApi.money(split.cashBalance()));
        prices.put("defaultBank", CartApi.money(split.bank()));
        prices.put("cartTip", split.bank() > 0 ? "余额不足部分需在线支付" + CartApi.money(split.bank()) + "元" : "");
        return prices;
    }

    private static void texts(JSONObject data, JSONObject platform) {
        data.put("creditText", platform.getString("creditName"));
        data.put("cashText", "福小豆");
        data.put("bankText", "元");
    }

    private static List<JSONObject> groups(JSONObject data) {
        List<JSONObject> groups = new ArrayList<>();
        for (Object group : data.getJSONArray("cartList")) {
            groups.add((JSONObject) group);
        }
        return groups;
    }

    /** A supplier without stations needs none; one with stations needs that of the address's district. */
    private static boolean hasStation(Call call, JSONObject address, Object supplierId) {
        if (call.state.where("levelAddresses", "supplierPlatformId", supplierId).isEmpty()) {
            return true;
        }
        JSONArray ids = address.getJSONArray("levelAddressIds");
        for (Object id : ids == null ? new JSONArray() : ids) {
            JSONObject station = call.state.find("levelAddresses", "id", id);
            if (station != null && State.same(station.get("supplierPlatformId"), supplierId)
                    && State.same(station.get("districtId"), address.get("districtId"))) {
                return true;
            }
        }
        return false;
    }

    /** The caller's unpaid settlement named by authCode and orderFlow, within its 30 minutes. */
    private static JSONObject settlement(Call call) {
        String uid = call.uid();
        String authCode = call.need("authCode");
        String orderFlow = call.need("orderFlow");
        List<JSONObject> found = call.state.where("settlements", r -> State.same(r.get("uid"), uid)
                && State.same(r.get("authCode"), authCode) && State.same(r.get("orderFlow"), orderFlow));
        if (found.isEmpty()) {
            throw new Fail("订单信息有误，请重新下单");
        }
        JSONObject settlement = found.get(0);
        if (settlement.getBooleanValue("paid")) {
            throw new Fail("该订单已支付");
        }
        if (now() - settlement.getLongValue("confirmTime") > PAY_SECONDS) {
            throw new Fail(Fail.ORDER_TIMEOUT, "订单支付已超时，请重新下单");
        }
        return settlement;
    }

    /** The settlement's orders, all still waiting for payment. */
    private static List<JSONObject> orders(Call call, JSONObject settlement) {
        List<JSONObject> orders = new ArrayList<>();
        for (Object id : settlement.getJSONArray("orderIds")) {
            JSONObject order = call.state.find("orders", "id", id);
            if (order == null || order.getIntValue("statusCode") != 10) {
                throw new Fail("订单已关闭，请重新下单");
            }
            orders.add(order);
        }
        return orders;
    }

    /** An amount field in yuan ("12.5") as hundredths; the fallback when it is absent. */
    private static long cents(Call call, String field, long fallback) {
        String value = call.str(field);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            long cents = new BigDecimal(value.trim()).movePointRight(2).longValue();
            if (cents >= 0) {
                return cents;
            }
        } catch (NumberFormatException e) {
            // broken below
        }
        throw new Fail("参数格式错误：" + field);
    }

    private static long cents(String amount) {
        return amount == null || amount.isEmpty() ? 0 : new BigDecimal(amount).movePointRight(2).longValue();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
