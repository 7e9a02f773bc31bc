package com.telralor.android.model;

/**
 * 省、市、区共有的字段。AddressProvince / AddressCity / AddressDistrict 继承它。
 * Fields are package-private because the subclasses' $$Parcelable wrappers read and write them
 * directly.
 */
public class Region {

    int level;
    String name;
    int id;
    int parentId;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
