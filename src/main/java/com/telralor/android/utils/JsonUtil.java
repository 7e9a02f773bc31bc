/*
 * Passes text straight to fastjson's parseObject or parseArray, after StringUtil.isEmpty screens
 * out null and zero-length input.
 */
package com.telralor.android.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 文本与实体类之间的转换（fastjson）。空文本得到 null。
 */
public class JsonUtil {

    public static <T> T getObject(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> getObjectList(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return JSON.parseArray(json, clazz);
    }
}
