/*
 * Parses JSON with fastjson into a typed object, a typed list or a generic JSONObject. Every
 * method catches any parse exception and returns null instead, so callers must check the result;
 * LearnActivity and SearchCompany pass it to MyConstant checks before use.
 */
package com.meldebex.jiayuntong.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtil {

    public static <T> T getObjectFromString(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> getListFromString(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJsonObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
