package com.sf.library.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 以指定文件名保存的 SharedPreferences，字符串列表按 JSON 数组保存
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            preferences.edit().remove(key).apply();
        }
        return list;
    }

    public void putList(String key, List<String> list) {
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
