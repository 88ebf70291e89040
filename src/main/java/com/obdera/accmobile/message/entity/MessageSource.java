package com.obdera.accmobile.message.entity;

import java.io.Serializable;

/**
 * 消息的来源，随MessageDetail一起序列化
 */
public class MessageSource implements Serializable {
}
