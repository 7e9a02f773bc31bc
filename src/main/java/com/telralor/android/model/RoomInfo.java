package com.telralor.android.model;

public class RoomInfo {

    private String title;//Text	Y	聊天室标题
    /**
     * targetType decides which key in targetKey applies, tribeId for 1 and 2 and userId for 4.
     * Nothing here checks that the two agree.
     */
    private long targetType;// Number	Y	类型 1:公会, 2:小部落,4:客服
    private String coverUrl;//Y	url 封面图
    private TargetKey targetKey;// Object	Y	类型参数(定义见下)
    //1:公会, 2:小部落 targetKey = {tribeId: 'xxxx'}
    //4:客服 targetKey = {userId: ''}//目标用户ID

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTargetType() {
        return targetType;
    }

    public void setTargetType(long targetType) {
        this.targetType = targetType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public TargetKey getTargetKey() {
        return targetKey;
    }

    public void setTargetKey(TargetKey targetKey) {
        this.targetKey = targetKey;
    }
}
