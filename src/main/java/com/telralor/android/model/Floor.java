/*
 * Holds one entry of a home-page floor, such as an ad, a product or a topic, and also serves as
 * the type of its own child goods. @Parcel lets Parceler wrap it as a Parcelable, and the fields
 * stay package-private for the generated code. goodsList nests further Floor objects of the same
 * shape, so a product reuses these fields. Text and colours are plain strings, style is a long
 * code and position is an int.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * 楼层里的一项（广告、商品、专题...），goodsList 是它下面的商品，style 见 FloorStyle
 */
@Parcel
public class Floor {

    String id;
    String name;
    String title;
    String titleColor;
    String subTitle;
    String subTitleColor;
    String content;
    String contentColor;
    String coverUrl;
    String targetUrl;
    /**
     * The price is text, so it is kept exactly as sent with no numeric rounding.
     */
    String shopPrice;
    String createTime;
    /**
     * A long rather than an int, so codes beyond the int range fit. An unset value reads as 0.
     */
    long style;
    /**
     * A primitive int that reads as 0 when unset. Nothing here checks it against the item's place
     * in any list.
     */
    int position;
    /**
     * The children are Floor objects too and can hold their own goodsList. The field is null until
     * set.
     */
    List<Floor> goodsList;
    /**
     * With the field names isMore and isRead, the accessors are isMore/setMore and isRead/setRead,
     * and both flags default to false.
     */
    boolean isMore;
    boolean isRead;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(String subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getStyle() {
        return style;
    }

    public void setStyle(long style) {
        this.style = style;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<Floor> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Floor> goodsList) {
        this.goodsList = goodsList;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
