package com.sf.trtms.driver.request;

import android.content.Context;

/**
 * 上传一张异常照片（内容以 Base64 提交），服务器答文件地址 fileUrl
 */
public class UploadPhotoRequest extends UploadLogFileRequest {

    public UploadPhotoRequest(Context context) {
        super(context);
    }

    public UploadPhotoRequest setFile(String filePath, String fileName) {
        configure(filePath, fileName);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/img/abnormal/upload";
    }
}
