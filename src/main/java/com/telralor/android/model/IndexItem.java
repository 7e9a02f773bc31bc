/*
 * One block of a home or mall page: a numeric type code, a title and subtitle, a cover image, a
 * target address and two lists of Floor entries. Only accessors exist, so reading the type and
 * choosing which list to use is left to callers.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 首页 / 商城的一个楼层，type 见 IndexType
 */
public class IndexItem {

    /**
     * A long that reads 0 when unset; compare it against type codes as a long value.
     */
    private long type;
    private String title;
    private String subTitle;
    private String coverImgUrl;
    private String targetUrl;
    private List<Floor> floorList;
    /**
     * Shares the Floor element type with floorList, but the two lists are stored separately and
     * either may be null.
     */
    private List<Floor> userList;

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public List<Floor> getFloorList() {
        return floorList;
    }

    public void setFloorList(List<Floor> floorList) {
        this.floorList = floorList;
    }

    public List<Floor> getUserList() {
        return userList;
    }

    public void setUserList(List<Floor> userList) {
        this.userList = userList;
    }
}
