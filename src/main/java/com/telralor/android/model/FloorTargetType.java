/*
 * Lists the floor target kinds, each with a numeric code and a display name, and maps a code back
 * to its constant; the @Parcel wrapper carries constants by name.
 */
package com.telralor.android.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public enum FloorTargetType {

  /**
   * 类型，类型名
   */

  LINK(10000, "链接"),
  GOODS_DETAIL(20000, "商品详情"),
  GOODS_LIST(30000, "商品列表"),
  TRANSACTION_LOG(40000, "积分列表");

  private final long type;
  private final String name;

  /**
   * Compares the code against each constant in turn, so 30000 gives GOODS_LIST, while an unknown
   * code such as 0 gives null.
   */
  public static FloorTargetType valueOf(long type) {
    return (type == LINK.getType()) ? LINK :
        (type == GOODS_DETAIL.getType()) ? GOODS_DETAIL :
            (type == GOODS_LIST.getType()) ? GOODS_LIST :
                (type == TRANSACTION_LOG.getType()) ? TRANSACTION_LOG : null;
  }

  @ParcelConstructor
  FloorTargetType(long type, String name) {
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
    return String.valueOf(type) + ":" + name;
  }
}
