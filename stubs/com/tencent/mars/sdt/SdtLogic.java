package com.tencent.mars.sdt;

/** Stand-in for Mars's SdtLogic (native signal detection): keeps the callback, detects nothing. */
public class SdtLogic {

    public interface ICallBack {
        void reportSignalDetectResults(String resultsJson);
    }

    private static ICallBack callBack;

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }
}
