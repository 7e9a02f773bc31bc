/*
 * Holds one shipping record as the strings shippingSn, shipping, shippingType and shippingUrl,
 * plus a list of cover image URLs and a list of ShippingLog entries. The @Parcel wrapper reads and
 * writes the fields directly, so they stay package-private, and rebuilds the object through the
 * implicit no-argument constructor. After a parcel round trip, lists come back as ArrayList and a
 * null list stays null.
 */
package com.telralor.android.model;

import java.util.List;

import org.parceler.Parcel;

/**
 * 京东物流信息
 */
@Parcel
public class JDShippingLog {
    /**
     未制单时是占位符URL; 已制单时是物流单下的图片;
     */
    List<String> coverUrls;

    /**
     status物流状态： -5-拒绝，-4-取消订单，-3-物流异常，-2-拒收，-1-取消，0-暂无单号,1-未发运（已下单），2-已发运（已出库），3-已揽件（已签出，未送达），4-已签收（已送达，完成运输），
     */
    String shipping;


    /**
     物流第三方物流 URL
     */
    String shippingUrl;

    /**
     物流公司名
     */
    String shippingType;

    /**
     物流单号
     */
    String shippingSn;

    /**
     物流信息集合
     */
    List<ShippingLog> shippingLog;

    /**
     * Returns the list itself, not a copy; it is null until set or restored from a parcel.
     */
    public List<String> getCoverUrls() {
        return coverUrls;
    }

    public void setCoverUrls(List<String> coverUrls) {
        this.coverUrls = coverUrls;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getShippingUrl() {
        return shippingUrl;
    }

    public void setShippingUrl(String shippingUrl) {
        this.shippingUrl = shippingUrl;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public String getShippingSn() {
        return shippingSn;
    }

    public void setShippingSn(String shippingSn) {
        this.shippingSn = shippingSn;
    }

    public List<ShippingLog> getShippingLog() {
        return shippingLog;
    }

    public void setShippingLog(List<ShippingLog> shippingLog) {
        this.shippingLog = shippingLog;
    }
}
