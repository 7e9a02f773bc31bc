package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.List;

/**
 * Putting goods into the employee's cart on the requested platform ({@code carts}): a goods item
 * already there gets the number added; the cart may hold no more than the stock.
 */
public class AddCartApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/cart/add-cart", call -> {
            call.membership();
            JSONObject goods = call.state.find("goods", "id", call.need("goodsId"));
            if (goods == null) {
                throw new Fail("商品不存在或已删除");
            }
            int num = call.integer("num", 1);
            if (num < 1) {
                throw new Fail("商品数量不能少于1件");
            }
            String invalid = CartApi.invalidReason(goods, null);
            if (invalid != null) {
                throw new Fail(invalid);
            }
            if (goods.getIntValue("type") == 200001) {
                throw new Fail("电子券请直接购买");
            }
            String uid = call.uid();
            String platformId = call.platformId();
            List<JSONObject> found = call.state.where("carts", r -> State.same(r.get("uid"), uid)
                    && State.same(r.get("companyPlatformId"), platformId) && State.same(r.get("goodsId"), goods.get("id")));
            JSONObject cart = found.isEmpty() ? new JSONObject(true) : found.get(0);
            int total = cart.getIntValue("num") + num;
            if (total > goods.getIntValue("stock")) {
                throw new Fail("库存不足，最多可购买" + goods.getIntValue("stock") + "件");
            }
            if (found.isEmpty()) {
                cart.put("uid", call.user().get("uid"));
                cart.put("companyPlatformId", call.membership().get("companyPlatformId"));
                cart.put("goodsId", goods.get("id"));
                cart.put("orSelect", 1);
                call.state.insert("carts", cart);
            }
            cart.put("num", total);
            return null;
        });
    }
}
