/*
 * Gives JavaScript access to app directories, cache size and clearing, and plain file reads,
 * writes and deletes, as the React Native module "FileUtils". Directory and cache calls pass the
 * stored context to FileUtils. Reading and writing file content first check
 * SDCardUtils.isSDCardEnable and reject when it is false. Deleting a file does no such check.
 */
package com.sf.sfrncommonutil.module;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.sf.util.FileUtils;
import com.sf.util.SDCardUtils;

public class FileUtilModule extends ReactContextBaseJavaModule {

    Context context;

    public FileUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        return "FileUtils";
    }

    /**
     * 获取图片文件目录
     */
    @ReactMethod
    public void getPicDirectory(Promise promise) {
        promise.resolve(FileUtils.getPicDirectory(context));
    }

    /**
     * 获取普通文件目录
     */
    @ReactMethod
    public void getFileDirectory(Promise promise) {
        promise.resolve(FileUtils.getFileDirectory(context));
    }

    /**
     * 获取下载文件目录
     */
    @ReactMethod
    public void getDownloadDirectory(Promise promise) {
        promise.resolve(FileUtils.getDownloadDirectory(context));
    }

    /**
     * 获取缓存目录
     */
    @ReactMethod
    public void getCacheDirectory(Promise promise) {
        promise.resolve(FileUtils.getCacheDirectory(context));
    }

    /**
     * 获取缓存大小
     */
    @ReactMethod
    public void getTotalCacheSize(Promise promise) {
        promise.resolve(FileUtils.getTotalCacheSize(context));
    }

    /**
     * 保存文件内容
     */
    @ReactMethod
    public void saveFileContent(ReadableMap map, Promise promise) {
        // All three keys, including the boolean "append", must be in the JS map. append chooses
        // between adding to the file and replacing its contents.
        String fileName = map.getString("fileName");
        String content = map.getString("content");
        boolean isAppend = map.getBoolean("append");
        if (SDCardUtils.isSDCardEnable()) {
            FileUtils.saveFileContent(fileName, content, isAppend);
            // Resolves true once FileUtils.saveFileContent returns. No result from the write
            // itself is passed back.
            promise.resolve(true);
        } else {
            // The reject code and message are both empty strings, so JS cannot tell this failure
            // apart by its text.
            promise.reject("", "");
        }
    }

    /**
     * 读取文件内容
     */
    @ReactMethod
    public void getFileContent(String fileName, Promise promise) {
        if (SDCardUtils.isSDCardEnable()) {
            promise.resolve(FileUtils.getFileContent(fileName));
        } else {
            // Unlike saveFileContent, this rejection carries a code and message.
            promise.reject("SDCard unable", "can't find SDCard");
        }
    }

    /**
     * 删除文件
     */
    @ReactMethod
    public void deleteFile(String fileName, Promise promise) {
        // Resolves with whatever FileUtils.deleteFile returns, with no SD card check beforehand.
        promise.resolve(FileUtils.deleteFile(fileName));
    }

    /**
     * 清除所有缓存
     */
    @ReactMethod
    public void clearAllCache(Promise promise) {
        FileUtils.clearAllCache(context);
        // Always resolves true after the call; no outcome of the clearing is checked.
        promise.resolve(true);
    }

}
