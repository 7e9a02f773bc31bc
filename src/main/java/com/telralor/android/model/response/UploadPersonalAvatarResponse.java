/*
 * Plain holder for the avatar value returned after an upload, null until set.
 */
package com.telralor.android.model.response;

/**
 * 上传头像后的新头像地址
 */
public class UploadPersonalAvatarResponse {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
