/*
 * Two constants, VIEW and SELECT. @Parcel lets Parceler wrap the chosen mode as a Parcelable.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * 地址列表的打开方式：查看管理 / 选择一个地址返回
 */
@Parcel
public enum AddressListMode {
    VIEW,
    SELECT
}
