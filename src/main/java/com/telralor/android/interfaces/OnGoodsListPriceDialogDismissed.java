/*
 * Reports a price dialog ending with low and high bounds plus a position, or closing without them.
 */
package com.telralor.android.interfaces;

/**
 * 自定义的价格筛选Dialog消失时的回调
 */
public interface OnGoodsListPriceDialogDismissed {
    void onDismiss(long priceLow, long priceHigh, int position);

    void onClose();
}
