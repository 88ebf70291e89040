/*
 * Keeps each user's follow and fan entries in the message_follow_fans table, one row per userId
 * and memberUserId pair. Writes go through save, which turns a FollowFan into column values and
 * passes them to upsert. Reads go through queryFans, which maps cursor columns back onto FollowFan
 * objects and is narrowed by findOne or widened by findAll. updateRemark is a read followed by a
 * save, and all calls share the MessageDbHelper instance.
 */
package com.obdera.accmobile.message.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.accmobile.message.database.MessageDbHelper;
import com.obdera.accmobile.message.entity.FollowFan;
import com.obdera.framework.util.CollectionUtil;

import java.util.ArrayList;

/**
 * 关注数据库操作
 */
public class FollowFansDao {

	/**
	 * A null or empty list returns before a transaction is opened; otherwise all the saves run
	 * inside one transaction.
	 */
	public static void saveList(String userId, ArrayList<FollowFan> fans) {
		// 判空
		if (CollectionUtil.isEmpty(fans)) {
			return;
		}

		MessageDbHelper.getInstance().beginTransaction();
		for (FollowFan fan : fans) {
			save(userId, fan);
		}
		MessageDbHelper.getInstance().setTransactionSuccessful();
		MessageDbHelper.getInstance().endTransaction();

	}

	public static void updateRemark(String userId, String memberUserId,
			String remark) {
		// If no row exists for this pair, nothing is written, so a remark never creates a new row.
		FollowFan f = findOne(userId, memberUserId);
		if (f != null) {
			f.setRemark(remark);
			save(userId, f);
		}
	}

	/**
	 * A null fan is ignored. The userId argument is stored, not a value taken from the fan, and it
	 * also keys the where clause.
	 */
	public static void save(String userId, FollowFan followFan) {

		if (followFan == null) {
			return;
		}

		String where = "userId = ? and memberUserId = ?";
		String[] params = { userId, followFan.getMemberUserId() };

		ContentValues values = new ContentValues();
		values.put("userId", userId);
		values.put("memberUserId", followFan.getMemberUserId());
		values.put("memberUserName", followFan.getMemberUserName());
		values.put("fullName", followFan.getFullName());
		values.put("headPhotoUrl", followFan.getHeadPhotoUrl());
		values.put("remark", followFan.getRemark());

		upsert("message_follow_fans", values, where, params);

	}

	/**
	 * 取出 userId 下 memberUserId 为 followId 的第一条记录，没有则返回 null
	 */
	public static FollowFan findOne(String userId, String followId) {
		ArrayList<FollowFan> fans = queryFans(userId, followId);
		// queryFans returns null instead of an empty list, so this null check alone keeps get(0)
		// in range; with several matches the first row in cursor order wins.
		return fans == null ? null : fans.get(0);
	}

	public static ArrayList<FollowFan> findAll(String userId) {
		// Returns null, not an empty list, when the user has no rows.
		return queryFans(userId, null);
	}

	public static ArrayList<FollowFan> queryFans(String userId, String followId) {
		String sql = "select * from message_follow_fans where userId = ?";
		String[] params = { userId };
		// A null followId returns every row for the user; a non-null one narrows the query to that
		// member.
		if (followId != null) {
			sql = "select * from message_follow_fans where userId = ?";
			sql += " and memberUserId = ?";
			params = new String[] { userId, followId };
		}
		Cursor cursor = null;
		ArrayList<FollowFan> fLists = null;
		try {
			cursor = MessageDbHelper.getInstance().rawQuery(sql, params);
			if (cursor != null) {

				fLists = new ArrayList<FollowFan>();
				while (cursor.moveToNext()) {
					FollowFan f = new FollowFan();
					// 1:数据表中字段名
					// 2:实体类set方法

					f.setMemberUserId(cursor.getString(cursor
							.getColumnIndex("memberUserId")));
					f.setMemberUserName(cursor.getString(cursor
							.getColumnIndex("memberUserName")));
					f.setFullName(cursor.getString(cursor.getColumnIndex("fullName")));
					f.setHeadPhotoUrl(cursor.getString(cursor.getColumnIndex("headPhotoUrl")));
					f.setRemark(cursor.getString(cursor.getColumnIndex("remark")));

					fLists.add(f);
				}

			}
		} catch (Exception e) {
			// A failed query is printed and swallowed, so the caller sees null as for an empty
			// result.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// Collapses an empty list to null, so callers check only for null.
		if (fLists == null || fLists.size() == 0) {
			return null;
		} else {
			return fLists;
		}

	}

	/**
	 * Tries the update first and inserts only when it changed no rows. For example, the first save
	 * of a pair updates 0 rows and inserts; a second save updates 1 row and skips the insert.
	 */
	private static void upsert(String tableName, ContentValues values,
			String whereClause, String[] whereArgs) {
		int count = MessageDbHelper.getInstance().update(tableName, values, whereClause,
				whereArgs);
		if (count <= 0) {
			MessageDbHelper.getInstance().insert(tableName, null, values);
		}
	}
}
