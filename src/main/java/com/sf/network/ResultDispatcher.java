package com.sf.network;

/**
 * 服务器返回码对应的处理：result[0] 为 ACTION_RECONNECT、ACTION_CHANGE_HOST 或 ACTION_NONE。
 */
public class ResultDispatcher {
    public static final int ACTION_NONE = -1;
    public static final int ACTION_RECONNECT = 0;
    public static final int ACTION_CHANGE_HOST = 1;

    /** 频道失效，需重新连接 */
    public static final int CODE_CHANNEL_INVALID = 2;
    /** 服务器要求改连 resultJson 中给出的地址 */
    public static final int CODE_REDIRECT = 3;

    public static void dispatch(int returnCode, int[] result) {
        result[0] = returnCode == CODE_CHANNEL_INVALID ? ACTION_RECONNECT
                : returnCode == CODE_REDIRECT ? ACTION_CHANGE_HOST : ACTION_NONE;
    }
}
