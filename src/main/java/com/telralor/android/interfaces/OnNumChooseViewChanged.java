/*
 * Reports a quantity change for one goods id, with the kind of change given as a
 * ModifyShoppingCartNumberType.
 */
package com.telralor.android.interfaces;

import com.telralor.android.model.ModifyShoppingCartNumberType;

/**
 * 自定义的购物车里数量改变的回调接口
 */
public interface OnNumChooseViewChanged {
    void onChanged(long goodsId, ModifyShoppingCartNumberType modifyShoppingCartNumberType);
}
