/*
 * One goods line shared by cart and order lists. It holds three identifiers (id, goodsId, cartId),
 * display data, prices as strings, amount and stock as longs, a status code with its text,
 * promotion labels, and three flags. Only accessors exist, and nothing checks amount against stock
 * or status against GoodsStatus.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 购物车 / 订单里的一件商品。status 见 GoodsStatus；editSelect 是编辑模式下的勾选，只在本地
 */
public class ShoppingCartGoods {

    /**
     * Three separate identifiers that nothing here ties together, so pass whichever one the
     * receiving call expects.
     */
    private String id;
    private String goodsId;
    private String cartId;
    private String name;
    private String coverUrl;
    private String shopCredit;
    private String shopPrice;
    /**
     * Both amount and stock are longs that read 0 when unset; they are stored independently with
     * no check between them.
     */
    private long amount;
    private long stock;
    /**
     * Compare it with GoodsStatus.getType() values; statusText is the separate display string.
     */
    private String status;
    private String statusText;
    private List<GoodsPromotion> promotion;
    /**
     * Selection flag kept apart from editSelect, so normal selection and edit-mode selection do
     * not overwrite each other.
     */
    private boolean orSelect;
    private boolean refund;
    private boolean editSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getShopCredit() {
        return shopCredit;
    }

    public void setShopCredit(String shopCredit) {
        this.shopCredit = shopCredit;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getStock() {
        return stock;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public List<GoodsPromotion> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<GoodsPromotion> promotion) {
        this.promotion = promotion;
    }

    public boolean isOrSelect() {
        return orSelect;
    }

    public void setOrSelect(boolean orSelect) {
        this.orSelect = orSelect;
    }

    public boolean isRefund() {
        return refund;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }

    public boolean isEditSelect() {
        return editSelect;
    }

    public void setEditSelect(boolean editSelect) {
        this.editSelect = editSelect;
    }
}
