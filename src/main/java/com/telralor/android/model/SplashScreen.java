/*
 * Holds the settings for a splash screen: the image address, whether a skip control and a
 * countdown are shown, the countdown length, and a target type and key. The fields are
 * package-private so the parcel wrapper can set them directly.
 */
package com.telralor.android.model;

import org.parceler.Parcel;

/**
 * The wrapper's read relies on the implicit no-argument constructor.
 */
@Parcel
public class SplashScreen {
    // 图片的地址
    String coverUrl;
    // 倒计时时长
    int countDown;
    // 是否显示倒计时
    boolean showCountDown;
    // 是否显示 skip
    boolean showSkip;

    // 点击后跳转的目标类型
    String targetType;
    /**
     * TargetKey$$Parcelable writes and reads this field with the same identity collection as the
     * screen, so it may be null or shared.
     */
    TargetKey targetKey;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Returns the stored value as it is. No range is enforced, so zero or negative values pass
     * through.
     */
    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public boolean isShowCountDown() {
        return showCountDown;
    }

    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public boolean isShowSkip() {
        return showSkip;
    }

    public void setShowSkip(boolean showSkip) {
        this.showSkip = showSkip;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public TargetKey getTargetKey() {
        return targetKey;
    }

    public void setTargetKey(TargetKey targetKey) {
        this.targetKey = targetKey;
    }
}
