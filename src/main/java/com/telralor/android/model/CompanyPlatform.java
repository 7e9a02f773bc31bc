/*
 * Holds one enterprise platform the user belongs to: two ids, a name, a type with an image, an app
 * cover and slogan, a status colour and an activation flag. Every field is a plain mutable value
 * with no checks, so type and colour stay as text.
 */
package com.telralor.android.model;

/**
 * 用户所在的企业平台。isActive 为 1 表示已激活
 */
public class CompanyPlatform {

    private String id;
    /**
     * Stored separately from id. This class never derives one from the other.
     */
    private String companyPlatformId;
    private String name;
    private String type;
    private String typeImg;
    private String appCover;
    private String appSlogen;
    private String statusColor;
    /**
     * Held as an int rather than a boolean, so any value is kept as sent. An unset field reads as
     * 0, which is not the activated value.
     */
    private int isActive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyPlatformId() {
        return companyPlatformId;
    }

    public void setCompanyPlatformId(String companyPlatformId) {
        this.companyPlatformId = companyPlatformId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeImg() {
        return typeImg;
    }

    public void setTypeImg(String typeImg) {
        this.typeImg = typeImg;
    }

    public String getAppCover() {
        return appCover;
    }

    public void setAppCover(String appCover) {
        this.appCover = appCover;
    }

    public String getAppSlogen() {
        return appSlogen;
    }

    public void setAppSlogen(String appSlogen) {
        this.appSlogen = appSlogen;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }
}
