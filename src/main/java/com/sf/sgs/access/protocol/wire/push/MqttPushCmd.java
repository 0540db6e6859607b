/*
 * Carries an operation command as an Expand message with type code 69 (0x45). The action string
 * forms the expand variable header and the content string forms the payload, and neither depends
 * on the version.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 操作指令(0x45)
 * </p>
 * 可变报头：与所有Expand类型报头一致
 * </p>
 * 可变报头 Expand : [Action:string]
 * </p>
 * 载荷：[内容 : string(utf8)]
 */
public class MqttPushCmd extends MqttExpandRoot {

    private static final long serialVersionUID = -2499416080388247215L;

    private String action;
    private String content;

    public MqttPushCmd() {
        super(69);
    }

    public MqttPushCmd(long messageId) {
        super(69, messageId);
    }

    /**
     * Action is read before content, mirroring the header-then-payload split of the two encode
     * methods; reading them the other way round would swap the strings.
     */
    public MqttPushCmd(ByteBuffer buffer) {
        super(69, buffer);
        this.action = byteToString(buffer);
        this.content = byteToString(buffer);
    }

    @Override
    public byte[] encodeExpandVariableHeader() {
        return objectsToByte(action);
    }

    @Override
    public byte[] encodeExpandPayload() {
        return objectsToByte(content);
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
