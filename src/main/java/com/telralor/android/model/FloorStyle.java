/*
 * An enum of three floor display styles, each with a numeric type code and a display name.
 */
package com.telralor.android.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * 楼层消息展示类型
 */
@Parcel
public enum FloorStyle {

    ZHENG_HANG(10001, "正行"),
    YI_HANG_LIANG_GE(10002, "一行两个"),
    YI_HANG_SI_GE(10003, "一行四个");

    private final long type;
    private final String name;

    @ParcelConstructor
    FloorStyle(long type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Overloads the String valueOf by mapping a code to a constant. Any code other than 10001 or
     * 10002 falls through to YI_HANG_SI_GE; for example, valueOf(99) returns YI_HANG_SI_GE.
     */
    public static FloorStyle valueOf(long type) {
        return type == ZHENG_HANG.getType() ? ZHENG_HANG
                : type == YI_HANG_LIANG_GE.getType() ? YI_HANG_LIANG_GE
                : YI_HANG_SI_GE;
    }

    public long getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Formats as code:name; for example, YI_HANG_LIANG_GE gives 10002:一行两个.
        return String.valueOf(type) + ":" + name;
    }
}
