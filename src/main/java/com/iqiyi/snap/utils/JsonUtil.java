/*
 * Wraps a single shared Gson instance for all conversions. toJson and listToJson make the same
 * call, and toJsonUnsupported is the one variant that never throws.
 */
package com.iqiyi.snap.utils;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson 序列化工具
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String listToJson(List<?> list) {
        return GSON.toJson(list);
    }

    /**
     * 仅用于日志：对象无法序列化时返回其 toString，不抛异常
     */
    public static String toJsonUnsupported(Object obj) {
        try {
            return GSON.toJson(obj);
        } catch (Throwable e) {
            // Catching Throwable also covers errors, not just exceptions; String.valueOf gives
            // "null" for a null obj.
            return String.valueOf(obj);
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
