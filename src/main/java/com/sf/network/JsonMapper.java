package com.sf.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON 对象转 Map（数字为 Double）。
 */
public class JsonMapper {
    private static final Gson GSON = new Gson();

    public static Map<String, Object> toMap(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
