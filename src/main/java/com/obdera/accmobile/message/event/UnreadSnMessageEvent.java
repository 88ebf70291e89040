package com.obdera.accmobile.message.event;

/**
 * 有未读系统通知，以tag "tag_have_unread_snmsg" 发出
 */
public class UnreadSnMessageEvent {
}
