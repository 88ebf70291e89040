/*
 * Keeps one study-time row per user and video in studytimeCount and sums today's rows to decide
 * whether a daily-goal request is sent. Each time a position is saved, it also removes yesterday's
 * rows. Dates are yyyy-MM-dd strings in the device's default time zone.
 */
package com.obdera.accmobile.player.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.accmobile.app.net.request.ActionRecordRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 缓存学习时长
 *
 */
public class StudyTimeDao {
  /**
   * 保存学习时长
   *
   * @param position
   * @param videoID
   * @param userID
   */
  public static void saveStudyTime(int position, String videoID, String userID) {
    String[] whereArgs = {videoID, userID};
    ContentValues values = new ContentValues();
    values.put("userID", userID);
    values.put("studydate", getTodayDate());
    values.put("studyTime", position);
    values.put("videoID", videoID);
    values.put("syncTask", "unsync");

    // The update matches only videoID and userID, so an existing row is overwritten with today's
    // date and the latest position rather than added to; a new row is inserted only when no row
    // matched.
    if (PlayerDbManager.getInstance().update("studytimeCount", values, "videoID = ? and userID = ?", whereArgs) <= 0) {
      PlayerDbManager.getInstance().insert("studytimeCount", null, values);
    }

    deleteYesterdayRecords();
  }

  /** 根据当天学习时长判断是否送积分 */
  public static void checkDailyGoal(String userID) {
    String[] arguments = {userID, getTodayDate()};
    Cursor cursor =
        PlayerDbManager.getInstance().rawQuery(
            "select sum(studyTime) from studytimeCount where userID = ?" + " and studydate = ?", arguments);
    int realTime = 0;
    if (cursor != null && cursor.getCount() > 0) {
      if (cursor.moveToNext()) {
        realTime = cursor.getInt(0);
      }
      // studyTime values are summed across today's videos, e.g. 1000 and 900 give 1900, which
      // meets the 1800 threshold.
      if (realTime >= 1800) { // 30分钟
        // 如果当天实际学习时长大于30分钟
        new ActionRecordRequest<>("kk_1", null);
      }
      cursor.close();
    }
  }

  /** 删除昨天的时长 */
  public static void deleteYesterdayRecords() {
    String yesterdayDate = getYesterdayDate();
    String[] bindArgs = {yesterdayDate};
    // Only rows whose date equals yesterday's string exactly are removed.
    PlayerDbManager.getInstance().execSQL("delete from studytimeCount where studydate = ?", bindArgs);
  }

  /**
   * 得到当天时间
   */
  public static String getTodayDate() {
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(date);
  }

  /**
   * 得到昨天时间
   */
  public static String getYesterdayDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -1);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    return sdf.format(calendar.getTime());
  }
}
