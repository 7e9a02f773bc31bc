/*
 * Shared constants: server response codes compared as strings, the first page index, the API
 * version segment that ApiHttpClient puts in URLs, and the banner auto-turn time in milliseconds
 * (3000).
 */
package com.telralor.android.app;

/**
 * 专注于存放通用的常量（统一用final修饰）
 * name的命名要见名知意
 */
public class AppConstants {

    public final class ResponseCode {
        public static final String SUCCESS = "000000";//成功
        public static final String TOKEN_INVALID = "40000";//退出
        public static final String ORDER_TIMEOUT = "30021";//订单超时
    }

    public final class PAGE {
        public static final int FIRST_PAGE_INDEX = 1;
    }

    public static final String API_VERSION              = "v2";

    public final static int BANNER_AUTO_TURNING_TIME    = 3*1000;
}
