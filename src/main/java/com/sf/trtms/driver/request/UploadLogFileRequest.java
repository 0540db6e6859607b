package com.sf.trtms.driver.request;

import android.content.Context;
import android.util.Base64;

import com.sf.library.net.request.BaseRequest;
import com.sf.library.util.log.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 上传压缩好的日志文件（内容以 Base64 提交），服务器答文件地址 fileUrl
 */
public class UploadLogFileRequest extends BaseRequest {

    public UploadLogFileRequest(Context context) {
        super(context);
    }

    public UploadLogFileRequest configure(String filePath, String fileName) {
        parameters.put("fileName", fileName);
        File file = new File(filePath);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            parameters.put("file", Base64.encodeToString(bytes, Base64.NO_WRAP));
        } catch (IOException e) {
            Logger.error("UploadLogFileRequest", "read " + filePath + " failed: " + e);
        }
        return this;
    }

    @Override
    protected String initUrl() {
        return "/img/app-log/upload";
    }

    @Override
    protected Map<String, Object> initParameters() {
        return parameters;
    }
}
