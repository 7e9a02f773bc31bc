package com.telralor.android.model;

/**
 * 我的福利列表按领取状态筛选
 */
public enum MyWelfareStatus {
    // 不限
    BUXIAN,
    // 已领取
    YILINGQU,
    // 未领取
    WEILINGQU
}
