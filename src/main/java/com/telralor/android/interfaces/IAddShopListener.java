/*
 * A single no-argument callback that reports a successful add.
 */
package com.telralor.android.interfaces;

/**
 * 自定义的添加购物车的回调接口
 */
public interface IAddShopListener {

    void addSuccess();

}
