/*
 * Groups the data for a user's home page. It has two flags, for showing the send-red-packet option
 * and for whether a payment password is set, plus the interaction, user info, birthday and
 * regularization sections. It only stores values, and any section stays null until it is set.
 */
package com.telralor.android.model;

public class UserHomePage2 {
    /**
     * The field keeps the is prefix, but its accessors are isShowSendBonus and setShowSendBonus,
     * and isSetPay and setSetPay for the next field.
     */
    private boolean isShowSendBonus;//是否显示赠送红包
    private boolean isSetPay;//是否设置支付密码

    private UserHomePageInteraction interaction; //互动
    private UserHomePageUserInfo userInfo; // 用户信息
    private UserHomePageBirthInfo birthInfo; //生日信息
    private UserHomePageWorkInfo workinfo;//转正信息

    public boolean isShowSendBonus() {
        return isShowSendBonus;
    }

    public void setShowSendBonus(boolean showSendBonus) {
        isShowSendBonus = showSendBonus;
    }

    public UserHomePageInteraction getInteraction() {
        return interaction;
    }

    public void setInteraction(UserHomePageInteraction interaction) {
        this.interaction = interaction;
    }

    public UserHomePageUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserHomePageUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserHomePageBirthInfo getBirthInfo() {
        return birthInfo;
    }

    public void setBirthInfo(UserHomePageBirthInfo birthInfo) {
        this.birthInfo = birthInfo;
    }

    public boolean isSetPay() {
        return isSetPay;
    }

    public void setSetPay(boolean setPay) {
        isSetPay = setPay;
    }

    public UserHomePageWorkInfo getWorkinfo() {
        return workinfo;
    }

    public void setWorkinfo(UserHomePageWorkInfo workinfo) {
        this.workinfo = workinfo;
    }


}
