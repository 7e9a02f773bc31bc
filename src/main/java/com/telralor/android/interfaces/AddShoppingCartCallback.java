/*
 * Receives the id of a goods item to be added to the shopping cart.
 */
package com.telralor.android.interfaces;

/**
 * 自定义的添加商品到购物车的回调接口
 */
public interface AddShoppingCartCallback {
    void addShoppingCart(long goodsId);
}
