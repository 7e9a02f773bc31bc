/*
 * Mutable bean for one welfare list entry: names, a cover image, a link, a list of strings and a
 * read flag.
 */
package com.telralor.android.model;

import java.util.List;

/**
 * 我的福利列表的一项
 */
public class WelfareListItem {

    private String welfareName;
    private String sceneName;
    private String sceneCover;
    /**
     * Kept as an unparsed string, so entries cannot be ordered by time here.
     */
    private String createTime;
    private String url;
    /**
     * Null until setItems runs. The list reference is stored as given, so later changes to that
     * list show through this bean.
     */
    private List<String> items;
    /**
     * The field is isRead, but the accessors are isRead() and setRead(), so bean tools see a
     * property named read. The default false marks an unread item.
     */
    private boolean isRead;

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneCover() {
        return sceneCover;
    }

    public void setSceneCover(String sceneCover) {
        this.sceneCover = sceneCover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
