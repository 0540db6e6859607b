package com.sf.trtms.driver.support.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 详情界面的文字：资源数组中的项、raw 资源中的 JSON（如各类车辆的技术安检项）
 */
public class DetailTextUtils {
    public static final String SELF_VEHICLE = "tech_inspection_self_vehicle";
    public static final String OUT_FIXED_VEHICLE = "tech_inspection_out_fixed_vehicle";
    public static final String OUT_TEMP_VEHICLE = "tech_inspection_out_temp_vehicle";

    /** 数组第 position 项，越界时用 defaultText */
    public static String getArrayText(Context context, int arrayRes, int position, String defaultText) {
        String[] texts = context.getResources().getStringArray(arrayRes);
        return position >= 0 && position < texts.length ? texts[position] : defaultText;
    }

    /** 名为 name 的 raw 资源的内容，没有时为空串 */
    public static String getJsonString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            return "";
        }
        InputStream in = context.getResources().openRawResource(id);
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String json = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return json;
    }
}
