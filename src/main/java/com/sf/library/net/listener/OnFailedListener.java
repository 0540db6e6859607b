package com.sf.library.net.listener;

/**
 * 旧写法的失败回调。
 */
public interface OnFailedListener extends FailedListener {
}
