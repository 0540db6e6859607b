package com.sf.sgs.access.protocol;

/**
 * 协议编解码异常
 */
public class MqttException extends RuntimeException {
    private static final long serialVersionUID = -5370285226580843447L;

    public MqttException(Throwable cause) {
        super(cause);
    }
}
