/*
 * Serializable message entry that builds on MessageBase, with title, content, sender, read tag,
 * attachment, link and flag fields. setSendTimeText keeps the raw text and also tries to fill the
 * inherited sendDateTime from it.
 */
package com.obdera.accmobile.message.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MessageItem  extends MessageBase implements Serializable {
	
	private String msgId;
	private String title;
	private String content;
	private String sendTimeText;
	private String senderName;
	private String sendDate;
	/**
	 * SnReadDao stores this value in the topicID column and the title in msgID.
	 */
	private String readTag;
	private String attachment;
	private String extra;
	private String url;
	private boolean isRead;
	private boolean isDeleted;
	private String remark;
	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSendTimeText() {
		return sendTimeText;
	}

	/**
	 * The text is always stored. A null or empty value skips parsing and leaves sendDateTime
	 * unchanged. Text that does not fit yyyy-MM-dd HH:mm:ss prints the ParseException and also
	 * leaves sendDateTime at its previous value, so the two fields can disagree.
	 */
	public void setSendTimeText(String sendTimeText) {
		this.sendTimeText = sendTimeText;
		if (!TextUtils.isEmpty(sendTimeText)) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				this.sendDateTime = dateFormat.parse(sendTimeText);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getReadTag() {
		return readTag;
	}

	public void setReadTag(String readTag) {
		this.readTag = readTag;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
	

}
