/*
 * Holds who a red packet is for and what goes with it: avatar, name, message text and a credit
 * amount.
 */
package com.telralor.android.model;

/**
 * 赠送红包的对象信息
 */
public class BonusInfo {

    private String avatar;
    private String name;
    private String content;
    /**
     * Credit is a whole int, so an unset value reads as 0 and fractions cannot be stored.
     */
    private int credit;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
