/*
 * Lists the home index section kinds, each with a numeric code and a display name; unlike
 * FloorTargetType, it offers no lookup from code to constant.
 */
package com.telralor.android.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public enum IndexType {
    /**
     * 类型，类型名
     */

    TYPE_10000(10000, "轮播"),
    TYPE_60000(60000, "我的账户"),
    TYPE_50000(50000, "商品列表"),
    TYPE_51000(51000, "企业专场"),
    TYPE_70000(70000, "首页专题"),
    TYPE_100000(100000, "企业动态"),
    TYPE_110000(110000, "个人相关信息"),
    TYPE_31000(31000, "更多福利"),
    JING_PIN_WEI(20000, "精品位"),
    TYPE_30000(30000, "商品分类"),
    TYPE_40000(40000, "促销面板");

    private final long type;
    private final String name;

    @ParcelConstructor
    IndexType(long type, String name) {
        this.type = type;
        this.name = name;
    }

    public long getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Joins the code and the name with a colon, so TYPE_31000 prints as 31000, a colon and its
        // name; parceling uses name() instead.
        return String.valueOf(type) + ":" + name;
    }
}
