/*
 * Carries one view of an organisation structure as three separate lists: crumbs, departments and
 * employees. Setters store the given list reference and getters return it unchanged, so each list
 * is null until set and is shared with whoever supplied it.
 */
package com.telralor.android.model.response;

import com.telralor.android.model.OrganizationInteraction;
import com.telralor.android.model.OrganizationStructureCrumbs;
import com.telralor.android.model.OrganizationStructureDepartment;

import java.util.List;

public class OrganizationStructureResponse {

    //面包屑
    private List<OrganizationStructureCrumbs> crumbs;
    //部门列表
    private List<OrganizationStructureDepartment> departmentList;
    //员工列表
    private List<OrganizationInteraction> employeeList;

    public List<OrganizationStructureCrumbs> getCrumbs() {
        return crumbs;
    }

    public void setCrumbs(List<OrganizationStructureCrumbs> crumbs) {
        this.crumbs = crumbs;
    }

    public List<OrganizationStructureDepartment> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<OrganizationStructureDepartment> departmentList) {
        this.departmentList = departmentList;
    }

    /**
     * Employees are held as OrganizationInteraction entries rather than a department or crumb
     * type.
     */
    public List<OrganizationInteraction> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(List<OrganizationInteraction> employeeList) {
        this.employeeList = employeeList;
    }
}
