package com.sf.push.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送服务交给应用的一条消息（广播 com_sf_tcp_push_action 的 "result"）。
 */
public class MessageSend implements Parcelable {
    private final long messageId;
    private final byte type;
    private final String content;

    public MessageSend(long messageId, byte type, String content) {
        this.messageId = messageId;
        this.type = type;
        this.content = content;
    }

    public long getMessageId() {
        return messageId;
    }

    public byte getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageId);
        dest.writeByte(type);
        dest.writeString(content);
    }

    public static final Creator<MessageSend> CREATOR = new Creator<MessageSend>() {
        @Override
        public MessageSend createFromParcel(Parcel in) {
            return new MessageSend(in.readLong(), in.readByte(), in.readString());
        }

        @Override
        public MessageSend[] newArray(int size) {
            return new MessageSend[size];
        }
    };
}
