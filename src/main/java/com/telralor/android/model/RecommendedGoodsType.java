/*
 * Maps the two recommendation kinds to the int codes 1 and 2, returned by getType rather than by
 * ordinal().
 */
package com.telralor.android.model;

/**
 * 推荐商品的种类。SOME_RECOMMENDED 按商品 id 推荐，GUESS_YOU_LIKE 是猜你喜欢
 */
public enum RecommendedGoodsType {
    SOME_RECOMMENDED(1),
    GUESS_YOU_LIKE(2);

    private final int type;

    RecommendedGoodsType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
