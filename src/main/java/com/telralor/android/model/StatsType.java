/*
 * Lists the kinds of user statistics. Each kind pairs a type string, which matches a StatsInfo
 * field name, with a human-readable label. all and the two single-item helpers build a new mutable
 * list on every call, so callers can change the list they get.
 */
package com.telralor.android.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public enum StatsType {
    SHOPPING_CART_NUMBER("cartTotalNum", "购物车商品购买数量"),
    BALANCE("balance", "当前用户余额"),
    ORDER_NUMBER("orderTotalNum", "交易数（订单）"),
    SET_PAY_PASSWORD("orSetPayPassword", "是否设置登录密码"),
    HAS_NEW_MESSAGE("hasNewMessage", "是否有新消息"),
    NEW_GREETING_CARD("newGreetingCard", "电子贺卡"),
    GIFT_PACK_TOTAL_NUM("giftPackTotalNum", "福利包数量"),
    PRODUCTION_SUGGESTION_NUMBER("productionSuggestionNum", "产品建议数量"),
    APP_HAS_NEW_VERSION("hasNewVersion", "App 有新版本"),
    UNREAD_MESSAGE_TOTAL_NUMBER("unReadMessageTotalNum", "首页未读消息数量"),
    HAS_NEW_PLATFORM("hasNewPlatform", "是否有未激活平台");

    private final String type;
    /**
     * This label is separate from Enum.name(). getName returns the label, while parceling and
     * valueOf use the constant's identifier.
     */
    private final String name;

    /**
     * Parceler is pointed at this constructor, but StatsType$$Parcelable restores constants with
     * Enum.valueOf and never calls it.
     */
    @ParcelConstructor
    StatsType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns all eleven constants in an order that differs from the declaration order.
     * HAS_NEW_MESSAGE comes before SET_PAY_PASSWORD, and HAS_NEW_PLATFORM sits seventh rather than
     * last, so values() gives a different order.
     */
    public static List<StatsType> all() {
        List<StatsType> all = new ArrayList<>();
        all.add(SHOPPING_CART_NUMBER);
        all.add(BALANCE);
        all.add(ORDER_NUMBER);
        all.add(HAS_NEW_MESSAGE);
        all.add(SET_PAY_PASSWORD);
        all.add(NEW_GREETING_CARD);
        all.add(HAS_NEW_PLATFORM);
        all.add(PRODUCTION_SUGGESTION_NUMBER);
        all.add(GIFT_PACK_TOTAL_NUM);
        all.add(APP_HAS_NEW_VERSION);
        all.add(UNREAD_MESSAGE_TOTAL_NUMBER);
        return all;
    }

    /**
     * Returns a new one-element list that holds only SHOPPING_CART_NUMBER.
     */
    public static List<StatsType> shoppingCartTotalNumber() {
        List<StatsType> statsTypes = new ArrayList<>();
        statsTypes.add(SHOPPING_CART_NUMBER);
        return statsTypes;
    }

    public static List<StatsType> setPayPassword() {
        List<StatsType> statsTypes = new ArrayList<>();
        statsTypes.add(SET_PAY_PASSWORD);
        return statsTypes;
    }

    /**
     * Gives the type, a colon, then the label. For example, BALANCE becomes "balance:" followed by
     * its label. name() is unchanged, so parceling still uses BALANCE.
     */
    @Override
    public String toString() {
        return this.type + ":" + this.name;
    }
}
