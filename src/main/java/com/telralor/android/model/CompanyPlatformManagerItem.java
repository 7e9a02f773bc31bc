/*
 * Holds one row of platform management: the platform id, name, type and status colour, all stored
 * as strings.
 */
package com.telralor.android.model;

/**
 * 平台管理里的一个平台
 */
public class CompanyPlatformManagerItem {

    private String companyPlatformId;
    private String name;
    private String type;
    /**
     * The colour is kept as text, and nothing here parses or validates it.
     */
    private String statusColor;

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

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }
}
