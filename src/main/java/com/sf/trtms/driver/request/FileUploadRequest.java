package com.sf.trtms.driver.request;

import android.content.Context;

import com.sf.rn2nativehttp.UploadRequestBuilder;

/**
 * 上传一个文件（证件照片等）；服务器答 {"fileUrl": 文件地址}
 */
public class FileUploadRequest extends UploadRequestBuilder {

    public FileUploadRequest(Context context) {
        super(context);
        setUploadUrl("/files/upload");
    }
}
