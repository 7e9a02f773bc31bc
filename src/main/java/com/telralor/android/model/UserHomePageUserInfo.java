/*
 * Mutable bean of five strings that describe the user on a home page; nothing is validated or
 * derived.
 */
package com.telralor.android.model;

/**
 * 个人主页的用户信息
 */
public class UserHomePageUserInfo {

    private String avatar;
    private String name;
    /**
     * Gender is free text rather than an enum, so any value the server sends is kept.
     */
    private String gender;
    /**
     * department and position stay null when the payload omits them.
     */
    private String department;
    private String position;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
