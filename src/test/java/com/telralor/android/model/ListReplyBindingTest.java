/*
 * Binds hand-written JSON replies with JsonUtil.getObject and checks that the nested model types
 * are filled the way the screens read them. The order list page carries orders, their goods and
 * status buttons; the goods list page carries goods, promotions and filter items with children;
 * the cart reply carries a shipping address, goods grouped by supplier, and totals. The class runs
 * under plain JUnit with no Robolectric runner, so this binding needs no Android framework.
 */
package com.telralor.android.model;

import com.telralor.android.model.response.GetGoodsListResponse;
import com.telralor.android.model.response.ShoppingCartListResponse;
import com.telralor.android.utils.JsonUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The paged and nested replies bound as the order list, the goods list and the order confirmation
 * read them.
 */
public class ListReplyBindingTest {

    @Test
    public void orderListPageBindsOrdersGoodsAndStatusButtons() {
        // Money fields such as goodsTotalCredit are quoted strings and stay strings, while counts
        // and ids are JSON numbers.
        String data = "{\"currentPage\":1,\"totalPage\":2,\"list\":[{\"id\":31,\"status\":\"待收货\","
                + "\"statusTip\":\"商家已发货\",\"count\":3,\"creditText\":\"积分\",\"goodsTotalCredit\":\"90.00\","
                + "\"supplierCompanyPlatformId\":\"8\",\"supplierCompanyPlatformName\":\"福利商城\","
                + "\"goodsList\":[{\"id\":\"501\",\"goodsId\":\"77\",\"name\":\"保温杯\",\"amount\":3,"
                + "\"shopCredit\":\"30.00\",\"refund\":true}],"
                + "\"statusBtn\":[{\"text\":\"确认收货\",\"btnUrl\":\"confirm_receipt\"},"
                + "{\"text\":\"查看物流\",\"btnUrl\":\"shipping\"}]}]}";

        OrderList page = JsonUtil.getObject(data, OrderList.class);

        assertEquals(1, page.getCurrentPage());
        assertEquals(2, page.getTotalPage());
        Order order = page.getList().get(0);
        // The numeric id 31 binds to a number getter, unlike goods and address ids, which are
        // strings in these replies.
        assertEquals(31, order.getId());
        assertEquals(3, order.getCount());
        assertEquals("商家已发货", order.getStatusTip());
        assertEquals("90.00", order.getGoodsTotalCredit());
        assertEquals("8", order.getSupplierCompanyPlatformId());
        ShoppingCartGoods goods = order.getGoodsList().get(0);
        // amount binds into a long, hence 3L rather than 3.
        assertEquals(3L, goods.getAmount());
        assertEquals("30.00", goods.getShopCredit());
        assertTrue(goods.isRefund());
        assertEquals(2, order.getStatusBtn().size());
        assertEquals("confirm_receipt", order.getStatusBtn().get(0).getBtnUrl());
        assertEquals("查看物流", order.getStatusBtn().get(1).getText());
    }

    @Test
    public void goodsListPageBindsGoodsAndFilterItems() {
        // currentPage and totalPage are both 2, so this is the last page, which the assertion
        // below relies on.
        String data = "{\"currentPage\":2,\"totalPage\":2,"
                + "\"list\":[{\"id\":\"77\",\"name\":\"保温杯\",\"shopCredit\":\"30.00\",\"coverUrl\":\"http://img/77.png\","
                + "\"supplierPlatformName\":\"福利商城\",\"promotion\":[{\"title\":\"8折\"}]}],"
                + "\"filterItems\":[{\"key\":\"cateId\",\"name\":\"分类\",\"children\":[{\"id\":\"3\",\"name\":\"家居\"},"
                + "{\"id\":\"4\",\"name\":\"数码\"}]},{\"key\":\"brand\",\"name\":\"品牌\",\"children\":[]}]}";

        GetGoodsListResponse page = JsonUtil.getObject(data, GetGoodsListResponse.class);

        assertEquals(page.getTotalPage(), page.getCurrentPage());
        Goods goods = page.getList().get(0);
        assertEquals("77", goods.getId());
        assertEquals("福利商城", goods.getSupplierPlatformName());
        assertEquals("8折", goods.getPromotion().get(0).getTitle());
        // The first filter item has two children; index 1 is the second child, with id "4".
        FilterItem category = page.getFilterItems().get(0);
        assertEquals("cateId", category.getKey());
        assertEquals("数码", category.getChildren().get(1).getName());
        assertEquals("4", category.getChildren().get(1).getId());
        // Nothing is selected in a fresh reply.
        assertEquals("-1", category.getChildrenSelectedIndex());
        assertEquals("brand", page.getFilterItems().get(1).getKey());
    }

    @Test
    public void cartListBindsAddressAndGoodsGroupedBySupplier() {
        // The second supplier group omits totalCredit and isOrderUserCommentEnable, and its goods
        // omit orSelect, so those fields keep their defaults.
        String data = "{\"shippingAddress\":{\"id\":\"12\",\"consignee\":\"张三\",\"phone\":\"13800000000\","
                + "\"provinceId\":1,\"provinceName\":\"北京\",\"cityId\":72,\"cityName\":\"朝阳区\",\"districtId\":2799,"
                + "\"districtName\":\"三环以内\",\"address\":\"建国路1号\",\"aliasId\":2,\"aliasName\":\"公司\",\"orDefault\":true},"
                + "\"cartList\":[{\"supplierCompanyPlatformId\":\"8\",\"supplierCompanyPlatformName\":\"福利商城\","
                + "\"totalCredit\":\"60.00\",\"count\":2,\"isOrderUserCommentEnable\":1,"
                + "\"goods\":[{\"id\":\"1\",\"cartId\":\"901\",\"goodsId\":\"77\",\"name\":\"保温杯\",\"amount\":2,\"stock\":40,"
                + "\"shopCredit\":\"30.00\",\"status\":\"valid\",\"statusText\":\"\",\"orSelect\":true}]},"
                + "{\"supplierCompanyPlatformId\":\"9\",\"supplierCompanyPlatformName\":\"京东\",\"count\":1,"
                + "\"goods\":[{\"id\":\"2\",\"cartId\":\"902\",\"goodsId\":\"88\",\"name\":\"耳机\",\"amount\":1,\"stock\":0,"
                + "\"shopCredit\":\"199.00\",\"status\":\"invalid\",\"statusText\":\"已失效\"}]}],"
                + "\"goodsTotalCredit\":\"259.00\",\"totalPrice\":25900,\"count\":3,\"orSettle\":true,"
                + "\"prices\":{\"defaultCredit\":\"259.00\",\"maxCredit\":\"300.00\"}}";

        ShoppingCartListResponse cart = JsonUtil.getObject(data, ShoppingCartListResponse.class);

        Address address = cart.getShippingAddress();
        assertEquals("12", address.getId());
        assertEquals(1, address.getProvinceId());
        assertEquals(72, address.getCityId());
        assertEquals(2799, address.getDistrictId());
        assertEquals(2, address.getAliasId());
        assertTrue(address.isOrDefault());

        assertEquals(2, cart.getCartList().size());
        // Index 1 is the second supplier group, whose only goods is the invalid one with zero
        // stock.
        ShoppingCartList jd = cart.getCartList().get(1);
        assertEquals("京东", jd.getSupplierCompanyPlatformName());
        ShoppingCartGoods invalid = jd.getGoods().get(0);
        // status binds as the raw string and is compared against the constant's type value, not
        // the enum itself.
        assertEquals(GoodsStatus.INVALID.getType(), invalid.getStatus());
        assertEquals(0L, invalid.getStock());
        // orSelect is absent from this goods, so it keeps the default false.
        assertFalse(invalid.isOrSelect());

        ShoppingCartList own = cart.getCartList().get(0);
        assertEquals(1, own.getIsOrderUserCommentEnable());
        ShoppingCartGoods valid = own.getGoods().get(0);
        assertEquals(GoodsStatus.VALID.getType(), valid.getStatus());
        assertEquals("901", valid.getCartId());
        assertEquals(2L, valid.getAmount());
        assertEquals(40L, valid.getStock());
        assertTrue(valid.isOrSelect());

        assertTrue(cart.isOrSettle());
        // totalPrice is a JSON number and binds to a long; the credit totals and prices beside it
        // are strings.
        assertEquals(25900L, cart.getTotalPrice());
        assertEquals("300.00", cart.getPrices().getMaxCredit());
    }
}
