/*
 * Maps a yes/no choice to the integer codes 0 and 1, which getType returns.
 */
package com.telralor.android.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * 商品列表是否只看买得起的商品，作为 canBuy 发送
 */
@Parcel
public enum IsAffordMode {
    NO(0),
    YES(1);

    private final int type;

    /**
     * Marks this constructor for Parceler to use when it builds values.
     */
    @ParcelConstructor
    IsAffordMode(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
