/*
 * Reports a cart quantity change for the item at a group and child position, with the change type
 * and a quantity.
 */
package com.telralor.android.interfaces;

import com.telralor.android.model.ModifyShoppingCartNumberType;

/**
 * 购物车的商品数量改变事件的自定义回调接口
 */
public interface OnShoppingCartNumberChangedCallback {
    void onShoppingCartNumberChanged(int groupPosition, int childPosition,
                                     ModifyShoppingCartNumberType modifyShoppingCartNumberType, long quantity);
}
