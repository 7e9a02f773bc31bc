/*
 * Holds the detail of one goods item as plain data: stock and after-sale status (icon, text and
 * color), shelf and area-restriction flags, and coupon details such as type, tags, receive
 * deadline, use period and rule. It also carries the album, description, supplier platforms,
 * promotions and the delivery address or company branch. Each field has a getter and setter that
 * do no validation, and fields are interleaved with accessors, which has no effect on behaviour.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * <p>
 * 类说明：商品详情
 * </p>
 */
public class GoodsDetail {

  /**
   商品备货状态图标地址
   */
  private String stockIco;
  /**
   商品备货状态文案
   */
  private String stockMessage;
  /**
   商品备货状态文案颜色
   */
  private String stockColor;
  /**
   商品备货状态文案
   */
  private String stockText;
  /**
   商品售后图标地址
   */
  private String afterSaleIco;
  /**
   商品售后状态文案
   */
  private String afterSaleMessage;

  /**
   * 商品售后状态文案颜色
   */
  private String afterSaleColor;

  /**
   是否有区域限制
   */
  private boolean hasAreaRestrict;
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
   是否上架
   */
  private boolean isShelve;

  /**
   定制券 - 商水
   */
  private String companyPlatformName;

  /**
   优惠券类型名称
   */
  private String typeName;

  /**
   商品标签
   */
  private List<String> tags;

  /**
   优惠券领取截止时间
   */
  private String receiveEndTime;

  /**
   优惠券使用期限
   */
  private String useTime;

  /**
   优惠券使用规则
   */
  private String useRule;
  /**
   优惠券类型
   */
  private int type;

  /**
   * Returns the company branch last set, or null if none was set; the field is declared after
   * these accessors, which Java allows.
   */
  public CompanyBranch getCompanyBranch() {
    return companyBranch;
  }

  public void setCompanyBranch(CompanyBranch companyBranch) {
    this.companyBranch = companyBranch;
  }

  /**
   企业三级用户收货地址
   */
  private CompanyBranch companyBranch;

  /**
   收货地址
   */
  private Address userAddress;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   商品相册
   */
  private List<String> albumList;

  /**
   * Returns the album list reference itself, so edits by a caller change this object; it is null
   * until set.
   */
  public List<String> getAlbumList() {
    return albumList;
  }

  public void setAlbumList(List<String> albumList) {
    this.albumList = albumList;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * shopCredit stays text here as in Goods; nothing converts it to a number.
   */
  public String getShopCredit() {
    return shopCredit;
  }

  public void setShopCredit(String shopCredit) {
    this.shopCredit = shopCredit;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  /**
   描述
   */
  private String desc;
  /**
   定制券 - 供应商平台
   */
  private List<Company> companyPlatform;

  /**
   * companyPlatform holds Company objects while companyPlatformName holds a single string; neither
   * is derived from the other.
   */
  public List<Company> getCompanyPlatform() {
    return companyPlatform;
  }

  public void setCompanyPlatform(List<Company> companyPlatform) {
    this.companyPlatform = companyPlatform;
  }

  /**
   * The field is named isShelve but the accessors are isShelve and setShelve; the value is false
   * until set.
   */
  public boolean isShelve() {
    return isShelve;
  }

  public void setShelve(boolean shelve) {
    isShelve = shelve;
  }

  /**
   * The getter keeps the field name after the is prefix, giving isHasAreaRestrict; the flag
   * defaults to false.
   */
  public boolean isHasAreaRestrict() {
    return hasAreaRestrict;
  }

  public void setHasAreaRestrict(boolean hasAreaRestrict) {
    this.hasAreaRestrict = hasAreaRestrict;
  }

  /**
   * Uses the same GoodsPromotion element type as Goods.getPromotion, so a list can pass between
   * the two without conversion.
   */
  public List<GoodsPromotion> getPromotion() {
    return promotion;
  }

  public void setPromotion(List<GoodsPromotion> promotion) {
    this.promotion = promotion;
  }

  /**
   * 优惠信息
   */
  private List<GoodsPromotion> promotion;

  /**
   * userAddress and companyBranch are separate fields; setting one leaves the other unchanged.
   */
  public Address getUserAddress() {
    return userAddress;
  }

  public void setUserAddress(Address userAddress) {
    this.userAddress = userAddress;
  }

  public String getStockIco() {
    return stockIco;
  }

  public void setStockIco(String stockIco) {
    this.stockIco = stockIco;
  }

  public String getStockMessage() {
    return stockMessage;
  }

  public void setStockMessage(String stockMessage) {
    this.stockMessage = stockMessage;
  }

  public String getStockColor() {
    return stockColor;
  }

  public void setStockColor(String stockColor) {
    this.stockColor = stockColor;
  }

  public String getCompanyPlatformName() {
    return companyPlatformName;
  }

  public void setCompanyPlatformName(String companyPlatformName) {
    this.companyPlatformName = companyPlatformName;
  }

  public String getTypeName() {
    return typeName;
  }

  public void setTypeName(String typeName) {
    this.typeName = typeName;
  }

  public List<String> getTags() {
    return tags;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }

  public String getReceiveEndTime() {
    return receiveEndTime;
  }

  public void setReceiveEndTime(String receiveEndTime) {
    this.receiveEndTime = receiveEndTime;
  }

  public String getUseTime() {
    return useTime;
  }

  public void setUseTime(String useTime) {
    this.useTime = useTime;
  }

  public String getUseRule() {
    return useRule;
  }

  public void setUseRule(String useRule) {
    this.useRule = useRule;
  }

  /**
   * type is an int that reads 0 when unset, beside the typeName string; this class does not keep
   * the two in sync.
   */
  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getAfterSaleIco() {
    return afterSaleIco;
  }

  public void setAfterSaleIco(String afterSaleIco) {
    this.afterSaleIco = afterSaleIco;
  }

  public String getAfterSaleMessage() {
    return afterSaleMessage;
  }

  public void setAfterSaleMessage(String afterSaleMessage) {
    this.afterSaleMessage = afterSaleMessage;
  }

  public String getAfterSaleColor() {
    return afterSaleColor;
  }

  public void setAfterSaleColor(String afterSaleColor) {
    this.afterSaleColor = afterSaleColor;
  }

  /**
   * stockText and stockMessage are independent fields with their own accessors.
   */
  public String getStockText() {
    return stockText;
  }

  public void setStockText(String stockText) {
    this.stockText = stockText;
  }
}
