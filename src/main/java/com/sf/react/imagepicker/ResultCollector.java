package com.sf.react.imagepicker;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;

/**
 * 把取到的图交给JS：单选时是{path}，多选时是[{path}...]；没有取到图片文件时拒绝
 */
class ResultCollector {

    private final Promise promise;
    private final WritableArray results;

    ResultCollector(Promise promise, boolean multiple) {
        this.promise = promise;
        this.results = multiple ? new WritableNativeArray() : null;
    }

    void collect(WritableMap result) {
        if (result.getString("path") == null) {
            promise.reject("E_NO_IMAGE_DATA_FOUND", "Cannot resolve image path");
        } else if (results == null) {
            promise.resolve(result);
        } else {
            results.pushMap(result);
            promise.resolve(results);
        }
    }
}
