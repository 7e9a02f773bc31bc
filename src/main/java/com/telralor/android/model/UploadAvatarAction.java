package com.telralor.android.model;

/**
 * 上传头像时的选择：拍照 / 从相册选择 / 取消
 */
public enum UploadAvatarAction {
    CAMERA,
    GALLERY,
    CANCEL
}
