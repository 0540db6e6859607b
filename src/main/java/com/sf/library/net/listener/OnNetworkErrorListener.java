package com.sf.library.net.listener;

/**
 * 旧写法的网络错误回调。
 */
public interface OnNetworkErrorListener extends NetworkErrorListener {
}
