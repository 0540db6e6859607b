/*
 * Receives each decoded push message, called by MqttReader.onReadPush on the caller's thread.
 */
package com.tencent.mars.link;

import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;

public interface PushRecvListener {
    void onRecvPush(com.sf.sgs.access.protocol.wire.push.MqttPushMessage pushMessage);
}
