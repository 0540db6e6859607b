package com.sf.appupdater.exception;

/**
 * 检查或下载更新失败的原因
 */
public class UpdateException extends Exception {
    public UpdateException(String message) {
        super(message);
    }
}
