/*
 * One breadcrumb step: an id string and a name, stored and returned unchanged with no checks.
 */
package com.telralor.android.model;

/**
 * 组织架构的面包屑
 */
public class OrganizationStructureCrumbs {

    private String id;
    private String name;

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
}
