/*
 * Serializable record of one message: sender and receiver ids and names, type, content, send time,
 * status, display data such as avatar, nickname and remark, and a MessageSource. The setters store
 * values as given and do no checking or conversion. String fields read null until set, and the int
 * fields unreadCount, priority and level read 0.
 */
package com.obdera.accmobile.message.entity;

import java.io.Serializable;

public class MessageDetail implements Serializable {

    private String messageId;
    private String senderId;
    private String senderName;
    private String receiverId;
    private String receiverName;
    private String type;
    private String content;
    /**
     * Kept as text; nothing in this class parses it into a date.
     */
    private String sendTime;
    private String status;
    /**
     * Being an int, it starts at 0 and can never be null.
     */
    private int unreadCount;
    private String avatar;
    private String nickname;
    private String remark;
    private String extra;
    /**
     * The setter stores the reference it is given, so later changes to that MessageSource object
     * show through this field.
     */
    private MessageSource source;
    /**
     * No range or ordering is enforced here; any int is accepted and 0 is the default.
     */
    private int priority;
    private String tag;
    private String topic;
    /**
     * As with priority, any int is accepted and an unset level reads 0.
     */
    private int level;

    public MessageSource getSource() {
        return source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSource(MessageSource source) {
        this.source = source;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
