/*
 * Holds one goods entry as plain data: id, name, credit text, cover image, supplier platform name
 * and a list of promotions, each with a getter and setter that do no checks or conversion.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * <p>
 * 类说明：商品类
 * </p>
 */
public class Goods {
  /**
   商品id
   */
  private String id;
  /**
   商品名称
   */
  private String name;
  /**
   定制券积分
   */
  private String shopCredit;
  /**
   商品图片
   */
  private String coverUrl;
  /**
   定制券 - 商水
   */
  private String supplierPlatformName;
  /**
   定制券 - 打折/赠送
   */
  private List<GoodsPromotion> promotion;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * shopCredit is kept as text, so any numeric parsing is left to callers.
   */
  public String getShopCredit() {
    return shopCredit;
  }

  public void setShopCredit(String shopCredit) {
    this.shopCredit = shopCredit;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public String getSupplierPlatformName() {
    return supplierPlatformName;
  }

  public void setSupplierPlatformName(String supplierPlatformName) {
    this.supplierPlatformName = supplierPlatformName;
  }

  /**
   * Returns the stored list itself, which is null until setPromotion is called.
   */
  public List<GoodsPromotion> getPromotion() {
    return promotion;
  }

  public void setPromotion(List<GoodsPromotion> promotion) {
    this.promotion = promotion;
  }
}
