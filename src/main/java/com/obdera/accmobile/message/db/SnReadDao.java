package com.obdera.accmobile.message.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.message.database.MessageDbHelper;
import com.obdera.accmobile.message.entity.MessageItem;

public class SnReadDao {
	
	/**
	 * The title is stored as msgID, and a title of "0" marks the row read. The topic checks, like
	 * the update, are for the current user, so each user keeps a row of their own.
	 */
	public static void saveReadTag(MessageItem mItem) {
		String where = "userID = ? and topicID = ?";
		String[] params = { UserSession.getUid(), mItem.getReadTag() };

		ContentValues values = new ContentValues();
		values.put("userID", UserSession.getUid());
		values.put("msgID", mItem.getTitle());
		values.put("topicID", mItem.getReadTag());
		if ("0".equals(mItem.getTitle())) {
			values.put("readTag", "sn_isread");
		}else{
			values.put("readTag", "sn_unread");
		}
		
		if (hasTopic(mItem.getReadTag())) {
			// An existing topic is rewritten only when no row yet pairs it with this msgID, so
			// repeating the same title writes nothing.
			if (isNotStored(mItem.getReadTag(), mItem.getTitle())) {
				MessageDbHelper.getInstance().update("message_sn", values, where, params);
			}
		} else {
			MessageDbHelper.getInstance().insert("message_sn", null, values);
		}

	}
	
	/**
	 * Only updates. If no row exists for this user and topic, nothing is inserted.
	 */
	public static void markRead(MessageItem mItem) {
		String where = "userID = ? and topicID = ?";
		String[] params = { UserSession.getUid(), mItem.getReadTag() };

		ContentValues values = new ContentValues();
		values.put("userID", UserSession.getUid());
		values.put("msgID", mItem.getTitle());
		values.put("topicID", mItem.getReadTag());
		values.put("readTag", "sn_isread");
		
		MessageDbHelper.getInstance().update("message_sn", values, where, params);
	}
	
	/**
	 * Counts the current user's unread rows. count(*) returns a single row, so the loop reads it
	 * once.
	 */
	public static int countUnread() {
		String sql = "select count(*) from message_sn where userID = ? and readTag = ?";
		String[] params = { UserSession.getUid(), "sn_unread" };
		Cursor cursor = MessageDbHelper.getInstance().rawQuery(sql, params);
		int count = 0;
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);

			}
		}
		cursor.close();
		return count;

	}
	
	/**
	 * 从本地数据库中取出当前用户该 topicID 对应的 readTag
	 */
	public static String getReadTag(String topicId) {
		String sql = "select readTag from message_sn where userID = ? and topicID = ?";
		String[] params = { UserSession.getUid(), topicId };
		Cursor cursor = MessageDbHelper.getInstance().rawQuery(sql, params);
		String readTag = "";
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				readTag = cursor.getString(cursor.getColumnIndex("readTag"));
			}
		}
		cursor.close();
		return readTag;
	}
	
	/**
	 * True if the current user has a row for this topic.
	 */
	public static boolean hasTopic(String topicId){
		boolean hasTopic = false;
		String sql = "select * from message_sn where userID = ? and topicID = ?";
		String[] params = { UserSession.getUid(), topicId };
		Cursor cursor = MessageDbHelper.getInstance().rawQuery(sql, params);
		if (cursor.getCount() > 0) {
			hasTopic = true;
		}
		cursor.close();
		return hasTopic ;
	}
	
	public static boolean isNotStored(String topicId,String msgId){
		boolean isNotStored = false;
		String sql = "select * from message_sn where userID = ? and topicID = ? and msgID = ?";
		String[] params = { UserSession.getUid(), topicId, msgId };
		Cursor cursor = MessageDbHelper.getInstance().rawQuery(sql, params);
		if (cursor.getCount() <= 0) {
			isNotStored = true;
		}
		cursor.close();
		return isNotStored;
	}


}
