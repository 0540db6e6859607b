package com.sf.trtms.driver.request;

import android.content.Context;

/**
 * 上传一张图片（内容以 Base64 提交，同日志文件的上传），服务器答文件地址 fileUrl
 */
public class FileUploadRequest extends UploadLogFileRequest {

    public FileUploadRequest(Context context) {
        super(context);
    }

    public FileUploadRequest setFile(String filePath, String fileName) {
        configure(filePath, fileName);
        return this;
    }

    @Override
    protected String initUrl() {
        return "/img/file/upload";
    }
}
