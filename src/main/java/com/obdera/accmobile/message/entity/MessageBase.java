/*
 * Serializable base class holding the send time shared by message entries.
 */
package com.obdera.accmobile.message.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 消息条目的基类：发送时间
 */
public class MessageBase implements Serializable {

    protected Date sendDateTime;
}
