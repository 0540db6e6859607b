package com.sf.library.net.response;

/**
 * 服务器的应答：是否成功、错误码、说明，以及 data（其内容的 JSON 文本，字符串内容则为字符串本身）。
 */
public class BaseResponse {
    public boolean success;
    public String code;
    public String message;
    public String data;
}
