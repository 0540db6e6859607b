package com.sf.sgs.access.protocol;

import java.io.Serializable;

/**
 * 遗嘱消息（MqttConnect 中预留扩展）
 */
public class MqttMessage implements Serializable {
    private static final long serialVersionUID = 3372946216318757045L;
}
