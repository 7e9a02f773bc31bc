/*
 * Groups social insurance detail items into two lists, one for the company-paid part and one for
 * the employee-paid part, each with a plain getter and setter.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * <p>
 * 类说明：社保详情列表
 * </p>
 */
public class MySocialInsuranceDetailList {

  /**
   公司支付
   */
  private List<MySocialInsuranceDetailItem> company;

  /**
   个人支付
   */
  private List<MySocialInsuranceDetailItem> employee;

  /**
   * Both lists are null until set, and the getters return them exactly as stored.
   */
  public List<MySocialInsuranceDetailItem> getCompany() {
    return company;
  }

  public void setCompany(List<MySocialInsuranceDetailItem> company) {
    this.company = company;
  }

  public List<MySocialInsuranceDetailItem> getEmployee() {
    return employee;
  }

  public void setEmployee(List<MySocialInsuranceDetailItem> employee) {
    this.employee = employee;
  }
}
