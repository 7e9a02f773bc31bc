/*
 * Lists the system message page types, each paired with a numeric code and a display label.
 * valueOf(int) maps a code to a constant and falls back to UNKNOWN for any code without a case,
 * and toString joins the code and the label.
 */
package com.telralor.android.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * 系统消息类型
 *
 */
@Parcel
public enum SystemMessageType {

    /**
     * 页面类型：
     * 1、关于
     * 10、积分到账
     * 20、商家发货
     * 30、积分消费
     */
    JIFEN_DAOZHANG(10, "积分到账"), // 积分获取
    SHANGJIA_FAHUO(20, "商家发货"), // 商家发货
    ABOUT(1, "关于"), // 关于
    JIFEN_XIAOFEI(30, "积分消费"),
    UNKNOWN(-1, "未知");

    private final int type;
    /**
     * getName returns this label, while Enum.name() still returns the constant identifier that the
     * parcel wrapper uses.
     */
    private final String name;

    @ParcelConstructor
    SystemMessageType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * For example, valueOf(20) returns SHANGJIA_FAHUO, while valueOf(5) or valueOf(-1) returns
     * UNKNOWN, because -1 has no case of its own.
     */
    public static SystemMessageType valueOf(int type) {
        switch (type) {
            case 1:
                return ABOUT; // 关于

            case 10:
                return JIFEN_DAOZHANG; // 积分获取

            case 20:
                return SHANGJIA_FAHUO; // 商家发货

            case 30:
                return JIFEN_XIAOFEI;

        }

        // default
        return UNKNOWN;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // For example, JIFEN_XIAOFEI prints as 30:积分消费.
        return type + ":" + name;
    }

}
