/*
 * Holds the data for the birthday greeting page and finds the gift the user picked. Each GiftList
 * entry carries a local selected flag, and getSelectedGiftList scans the list for the first
 * flagged entry.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 生日祝福页：寿星、祝福语和可选的礼物
 */
public class BirthdayRegard {

    private String avatar;
    private String name;
    private String content;
    private int day;
    private List<String> tags;
    private List<GiftList> giftList;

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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<GiftList> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftList> giftList) {
        this.giftList = giftList;
    }

    /**
     * 选中的礼物，没有选中时为 null
     */
    public GiftList getSelectedGiftList() {
        // A null list also gives null. If several gifts are flagged, the first in list order wins;
        // for example, flags false, true, true return the second item.
        if (giftList != null) {
            for (GiftList gift : giftList) {
                if (gift.isSelected()) {
                    return gift;
                }
            }
        }
        return null;
    }
}
