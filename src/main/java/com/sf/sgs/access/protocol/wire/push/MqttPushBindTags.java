/*
 * Carries a bind-tags request as an Expand message with type code 64 (0x40), an empty expand
 * header and a payload whose fields depend on the base-class version. The tags travel as one
 * string, shown in the class doc as a comma-separated list such as "tag1,tag2,tag3", and are not
 * split or checked here.
 */
package com.sf.sgs.access.protocol.wire.push;

import com.sf.sgs.access.protocol.wire.push.base.MqttExpandRoot;

import java.nio.ByteBuffer;

/**
 * 绑定标签(0x40)
 * </p>
 * 可变报头：与所有Expand类型报头一致
 * </p>
 * 载荷：版本1 [标签列表:string]，其他版本 [应用ID:int][频道ID:string][标签列表:string("tag1,tag2,tag3")]
 */
public class MqttPushBindTags extends MqttExpandRoot {

    private static final long serialVersionUID = -1270701396167549466L;

    private String tags;

    private int appId;

    private String channelId;

    public MqttPushBindTags() {
        super(64);
    }

    public MqttPushBindTags(long messageId) {
        super(64, messageId);
    }

    /**
     * Version 1 reads only the tags string; otherwise appId, channelId and tags are read in the
     * same order encodeExpandPayload writes them.
     */
    public MqttPushBindTags(ByteBuffer buffer) {
        super(64, buffer);
        if (version == 1){
            this.tags = byteToString(buffer);
        }else{
            this.appId = buffer.getInt();
            this.channelId = byteToString(buffer);
            this.tags = byteToString(buffer);
        }
    }

    @Override
    protected byte[] encodeExpandVariableHeader() {
        return EMPTY_BYTE;
    }

    @Override
    protected byte[] encodeExpandPayload() {
        return version == 1 ? objectsToByte(tags) : objectsToByte(appId, channelId, tags);
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
