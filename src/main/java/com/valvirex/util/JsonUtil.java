package com.valvirex.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson for the module's messages and stored configs. Parse errors reach the caller; an empty or
 * null text gives null.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T toObject(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
