package com.telralor.backend.area;

import com.alibaba.fastjson.JSONObject;
import com.telralor.backend.Area;
import com.telralor.backend.Fail;
import com.telralor.backend.Routes;
import com.telralor.backend.State;

import java.util.ArrayList;
import java.util.List;

/**
 * The shops where a goods item (a voucher redeemed in store) can be had: {@code goodsBranches}.
 */
public class BranchApi implements Area {

    @Override
    public void register(Routes routes) {
        routes.post("/goods/get-goods-branch-list", call -> {
            call.user();
            String goodsId = call.need("goodsId");
            if (call.state.find("goods", "id", goodsId) == null) {
                throw new Fail("商品不存在");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject branch : call.state.where("goodsBranches", "goodsId", goodsId)) {
                JSONObject item = State.pick(branch, "name", "address", "phone");
                item.put("goodsId", goodsId);
                list.add(item);
            }
            return list;
        });
    }
}
