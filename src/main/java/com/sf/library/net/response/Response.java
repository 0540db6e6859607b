package com.sf.library.net.response;

/**
 * 请求回调收到的应答。
 */
public class Response extends BaseResponse {
}
