/*
 * Describes where a user sits in an organization: the company platform's name, logo and id, plus a
 * department name and id, each kept as a plain string with no checks.
 */
package com.telralor.android.model;

public class OrganizationStructure {

    private String companyPlatformName;
    private String companyPlatformLogo;
    /**
     * Ids are strings, so they compare as text and no numeric range applies; the same holds for
     * departmentId.
     */
    private String companyPlatformId;
    private String department;
    private String departmentId;

    public String getCompanyPlatformName() {
        return companyPlatformName;
    }

    public void setCompanyPlatformName(String companyPlatformName) {
        this.companyPlatformName = companyPlatformName;
    }

    public String getCompanyPlatformLogo() {
        return companyPlatformLogo;
    }

    public void setCompanyPlatformLogo(String companyPlatformLogo) {
        this.companyPlatformLogo = companyPlatformLogo;
    }

    public String getCompanyPlatformId() {
        return companyPlatformId;
    }

    public void setCompanyPlatformId(String companyPlatformId) {
        this.companyPlatformId = companyPlatformId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
