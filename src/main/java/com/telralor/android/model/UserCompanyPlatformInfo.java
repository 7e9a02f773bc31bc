/*
 * Mutable bean for the user's current company platform. Every field is a String, including id, and
 * no field is parsed or checked.
 */
package com.telralor.android.model;

/**
 * 用户当前所在企业平台的信息
 */
public class UserCompanyPlatformInfo {

    /**
     * A String id, so ids compare as text and leading zeros or non-numeric ids survive unchanged.
     */
    private String id;
    private String name;
    private String sn;
    private String creditName;
    /**
     * urlAvatar and urlLogo are two separate image addresses, and each stays null until its setter
     * runs.
     */
    private String urlAvatar;
    private String urlLogo;
    private String introduction;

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

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCreditName() {
        return creditName;
    }

    public void setCreditName(String creditName) {
        this.creditName = creditName;
    }

    public String getUrlAvatar() {
        return urlAvatar;
    }

    public void setUrlAvatar(String urlAvatar) {
        this.urlAvatar = urlAvatar;
    }

    public String getUrlLogo() {
        return urlLogo;
    }

    public void setUrlLogo(String urlLogo) {
        this.urlLogo = urlLogo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
