/*
 * Pairs a user's personal details with their company platform details. Both references are only
 * stored and returned, and either is null until set.
 */
package com.telralor.android.model;

public class UserInfo {
   private UserPersonalInfo personal;
    private UserCompanyPlatformInfo companyPlatform;

    public UserPersonalInfo getPersonal() {
        return personal;
    }

    public void setPersonal(UserPersonalInfo personal) {
        this.personal = personal;
    }

    public UserCompanyPlatformInfo getCompanyPlatform() {
        return companyPlatform;
    }

    public void setCompanyPlatform(UserCompanyPlatformInfo companyPlatform) {
        this.companyPlatform = companyPlatform;
    }


}
