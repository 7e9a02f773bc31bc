/*
 * One colleague entry: an int id, avatar, name, department and position strings, and a birthday
 * flag.
 */
package com.telralor.android.model;

/**
 * 组织架构里的一位同事。isBirth 表示今天生日
 */
public class OrganizationInteraction {

    private int id;
    private String avatar;
    private String name;
    private String department;
    private String position;
    /**
     * The getter is isBirth() and the setter is setBirth(), following JavaBean boolean naming for
     * a field that already starts with "is".
     */
    private boolean isBirth;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public boolean isBirth() {
        return isBirth;
    }

    /**
     * Assigns the field directly; the parameter has a different name, so no this. prefix is
     * needed.
     */
    public void setBirth(boolean birth) {
        isBirth = birth;
    }
}
