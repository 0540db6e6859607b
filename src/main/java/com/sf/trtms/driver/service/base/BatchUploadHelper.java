package com.sf.trtms.driver.service.base;

import java.util.List;

/**
 * 批量上传：取出待传的记录，逐条上传
 */
public abstract class BatchUploadHelper<T> {

    public abstract List<T> fetchList();

    public abstract void doEvery(T data);

    public void begin() {
        for (T data : fetchList()) {
            doEvery(data);
        }
    }
}
