package com.sf.trtms.driver.request;

import android.content.Context;

/**
 * 上传压缩好的异常语音描述，服务器答文件地址 fileUrl
 */
public class UploadAudioRequest extends UploadPhotoRequest {

    public UploadAudioRequest(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return "/img/abnormal-audio/upload";
    }
}
