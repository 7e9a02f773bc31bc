package com.telralor.backend.area;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Page;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.ArrayList;
import java.util.List;

/**
 * The employee's orders, newest first: by status (99 all, -1 with isCs=1 those with after-sale
 * tickets), on the requested platform or, without companyPlatformId, on all of them. Each order
 * carries the action buttons its status allows; OrderApi refuses an action whose button is not shown.
 */
public class OrderListApi implements Area {

    private static final int ALL = 99;

    @Override
    public void register(Routes routes) {
        routes.post("/order/get-order-list", call -> {
            String uid = call.uid();
            String platformId = call.platformId();
            boolean afterSale = "1".equals(call.str("isCs"));
            int status = call.integer("status", ALL);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject order : call.state.where("orders", r -> State.same(r.get("uid"), uid)
                    && (platformId == null || State.same(r.get("companyPlatformId"), platformId))
                    && (afterSale ? r.getBooleanValue("hasCs") : status == ALL || r.getIntValue("statusCode") == status))) {
                JSONObject item = State.pick(order, "id", "status", "statusTip", "count", "goodsList",
                        "goodsTotalCredit", "goodsTotalCash", "goodsTotalBank", "creditText", "cashText", "bankText",
                        "supplierCompanyPlatformId", "supplierCompanyPlatformName", "supplierCompanyPlatformMiniLogo");
                item.put("statusBtn", buttons(order));
                list.add(0, item);
            }
            return Page.of(list, call.page());
        });
    }

    /** The buttons of the order's status; an order with after-sale tickets also links to them. */
    static JSONArray buttons(JSONObject order) {
        JSONArray buttons = new JSONArray();
        String id = order.getString("id");
        if (order.getBooleanValue("hasCs")) {
            JSONObject button = new JSONObject(true);
            button.put("text", "售后详情");
            button.put("btnUrl", "telralor://page_customer_service_detail?orderId=" + id);
            buttons.add(button);
        }
        switch (order.getIntValue("statusCode")) {
            case 10:
                add(buttons, "取消订单", "cancel", id);
                add(buttons, "去支付", "pay", id);
                break;
            case 20:
                add(buttons, "查看物流", "express", id);
                add(buttons, "确认收货", "confirm_receipt", id);
                break;
            case 22:
                add(buttons, "申请售后", "apply_service", id);
                add(buttons, "再买一单", "rebuy", id);
                break;
            case 40:
                add(buttons, "删除订单", "delete", id);
                add(buttons, "再买一单", "rebuy", id);
                break;
            case 90:
                add(buttons, "删除订单", "delete", id);
                break;
            default:
                break;
        }
        return buttons;
    }

    private static void add(JSONArray buttons, String text, String action, String orderId) {
        JSONObject button = new JSONObject(true);
        button.put("text", text);
        button.put("btnUrl", "telralor://order/" + action + "?orderId=" + orderId);
        buttons.add(button);
    }
}
