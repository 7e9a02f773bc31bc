/*
 * One department node holding a string id, a name and an int count.
 */
package com.telralor.android.model;

/**
 * 组织架构里的部门，count 是人数
 */
public class OrganizationStructureDepartment {

    private String id;
    private String name;
    /**
     * Primitive int, so an unset count reads as 0.
     */
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
