package com.tencent.mars.stn;

/** Stand-in for the carrier's Mars extension (native): raw long-link bytes are unpacked and noops built by the app. */
public class StnLogicExt {

    public static class NetMsgXpHeader {
        public boolean isSuccess;
        public int bodyLen;
    }

    public interface ICallBack {
        void onLongLinkUnPack(byte[] pack, NetMsgXpHeader xp);

        byte[] longlinkNoopReqBody();
    }

    static ICallBack callBack;

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }

    public static void setLonglinkSvrAddrList(String[] hosts, int[] ports, String debugIp) {
        LongLink.setAddress(hosts, ports);
    }
}
