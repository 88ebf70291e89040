package com.obdera.accmobile.message.event;

/**
 * 有未读消息，以tag "tag_have_unread_msg" 发出
 */
public class UnreadMessageEvent {
}
