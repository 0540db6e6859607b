package com.sf.trtms.driver.support.util;

import android.content.Context;

import com.sf.library.util.common.UrlConfig;

/**
 * 服务器返回的文件（录音、图片）路径转成可下载的地址：相对路径接在服务器地址之后
 */
public class AudioUrlUtils {

    public static String resolveAudioUrl(Context context, String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return UrlConfig.build(context, path.startsWith("/") ? path : "/" + path);
    }
}
