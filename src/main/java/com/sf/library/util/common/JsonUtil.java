package com.sf.library.util.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * JSON 与对象互转（gson）；日期按毫秒数传递，读取时也接受 "yyyy-MM-dd[ HH:mm:ss]" 文本
 */
public class JsonUtil {
    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).create();

    public static <T> T fromJson(String json, TypeToken<T> type) {
        return GSON.fromJson(json, type.getType());
    }

    /**
     * 按数组类型解析为可修改的列表；空内容为空列表
     */
    public static <T> List<T> fromJsonList(String json, TypeToken<T[]> type) {
        T[] array = fromJson(json, type);
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * JSON 对象中某字段的文本值；没有该字段时为 null
     */
    public static String getString(String json, String key) {
        JsonElement element = JsonParser.parseString(json).getAsJsonObject().get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(src.getTime());
        }

        @Override
        public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            return new Date(TimeUtil.parseMillis(json.getAsString()));
        }
    }
}
