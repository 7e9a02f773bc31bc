/*
 * Mutable bean for the user's profile. The birth date is kept twice, as a numeric timestamp and as
 * a ready-made string.
 */
package com.telralor.android.model;

/**
 * 用户个人信息，birth 是秒
 */
public class UserPersonalInfo {

    private String name;
    private String sex;
    /**
     * An unset value of 0 would format as 1970-01-01 UTC, so an unset field cannot be told apart
     * from that date.
     */
    private long birth;
    /**
     * Not derived from birth in this class. Setting one does not update the other, so the two can
     * disagree.
     */
    private String birthString;
    private String mobile;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public String getBirthString() {
        return birthString;
    }

    public void setBirthString(String birthString) {
        this.birthString = birthString;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
