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
 * The employee's balances: 福小豆 (employees.cashBalance), bought online ({@code cashPayments},
 * waiting until the payment service reports them paid) or topped up with a card ({@code cashCards}:
 * code, password, amount; a card tops up once), and the ledger of the credit balance on a platform
 * ({@code creditLogs}, newest first).
 */
public class WalletApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/user/buy-cash", call -> {
            JSONObject data = new JSONObject(true);
            data.put("balance", CartApi.money(call.user().getLongValue("cashBalance")) + "福小豆");
            return data;
        });
        // amount in whole yuan; 1 yuan buys 1 福小豆.
        routes.post("/user/cash-payment", call -> {
            JSONObject user = call.user();
            int amount = call.integer("amount", 0);
            if (amount < 1) {
                throw new Fail("请选择充值金额");
            }
            int type = call.integer("paymentType", 0);
            if (type != 1 && type != 2) {
                throw new Fail("请选择支付方式");
            }
            long now = System.currentTimeMillis() / 1000;
            JSONObject payment = new JSONObject(true);
            payment.put("uid", user.get("uid"));
            payment.put("amount", amount * 100L);
            payment.put("paymentType", type);
            payment.put("createTime", now);
            payment.put("paid", false);
            call.state.insert("cashPayments", payment);
            payment.put("orderFlow", "CF" + now + payment.get("id"));
            return SettleApi.payment(type, payment.getString("orderFlow"), amount * 100L, "福小豆充值");
        });
        routes.post("/user/recharge-cash", call -> {
            JSONObject user = call.user();
            JSONObject card = call.state.find("cashCards", "code", call.need("code"));
            if (card == null || !card.getString("password").equals(call.need("password"))) {
                throw new Fail("豆卡号码或密码错误");
            }
            if (card.get("usedBy") != null) {
                throw new Fail("该豆卡已被使用");
            }
            user.put("cashBalance", user.getLongValue("cashBalance") + card.getLongValue("amount"));
            card.put("usedBy", user.get("uid"));
            card.put("usedTime", System.currentTimeMillis() / 1000);
            return null;
        });
        routes.post("/user/get-account-credit-log", call -> {
            JSONObject member = call.membership();
            List<JSONObject> logs = call.state.where("creditLogs", r -> State.same(r.get("uid"), member.get("uid"))
                    && State.same(r.get("companyPlatformId"), member.get("companyPlatformId")));
            logs.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
            long income = 0;
            long cost = 0;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject log : logs) {
                long amount = log.getLongValue("amount");
                income += Math.max(0, amount);
                cost += Math.max(0, -amount);
                list.add(State.pick(log, "title", "msg", "amount", "createTime", "targetUrl"));
            }
            JSONObject data = Page.of(list, call.page());
            data.put("balance", member.getLongValue("credit"));
            data.put("income", income);
            data.put("cost", cost);
            return data;
        });
    }
}
