package com.tencent.mars.stn;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/** Stand-in for Mars's StnLogic (native task scheduler): tasks go out over {@link LongLink}. */
public class StnLogic {

    public static final int RESP_FAIL_HANDLE_NORMAL = -1;
    public static final int ECHECK_NOW = 1;
    public static final int ECHECK_NEVER = 2;

    public static class Task {
        public int taskID;
        public int cmdID;
        public boolean sendOnly;
        public boolean needAuthed;
        public int priority;
        public boolean limitFlow;
        public boolean limitFrequency;
        public int retryCount;
        public int serverProcessCost;
        public int totalTimeout;

        public Task(int channelselect, int cmdid, String cgi, ArrayList<String> shortLinkHostList) {
            this.cmdID = cmdid;
        }
    }

    public interface ICallBack {
        boolean makesureAuthed();

        String[] onNewDns(String host);

        void onPush(int cmdid, byte[] data);

        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        void trafficData(int send, int recv);

        void reportConnectInfo(int status, int longlinkstatus);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer);

        void requestDoSync();

        String[] requestNetCheckShortLinkHosts();

        boolean isLogoned();

        void reportTaskProfile(String taskString);
    }

    static ICallBack callBack;

    public static void setCallBack(ICallBack callback) {
        callBack = callback;
    }

    public static void setClientVersion(int clientVersion) {
    }

    public static void makesureLongLinkConnected() {
        LongLink.connectLater();
    }

    public static void startTask(Task task) {
        LongLink.startTask(task);
    }

    public static boolean hasTask(int taskID) {
        return LongLink.hasTask(taskID);
    }

    public static void reset() {
        LongLink.reset();
    }

    public static void redoTask() {
        LongLink.connectLater();
    }
}
