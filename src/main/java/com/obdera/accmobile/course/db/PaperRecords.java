/*
 * Records, for each user and course, which paper courseware was last saved, in the record_paper
 * table, and reads it back. savePaperRecord keys rows by uid and courseId, so repeated saves
 * overwrite one row. queryLatestPaperRecord resolves the session uid ("notLogin" for guests) and
 * takes the first row from queryPaperRecords, which orders by _id descending.
 */
package com.obdera.accmobile.course.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.entity.PaperCware;

import java.util.ArrayList;

/**
 * 试卷记录
 *
 */
public class PaperRecords {
    /**
     * 保存试卷记录
     *
     * @param courseId
     *            课程id
     * @param cwareId
     *            课件id
     * @param cwareUrl
     *            课件地址
     * @param cwareName
     *            课件名称
     * @param videoId
     *            视频id
     * @param downloadPath
     *            试卷下载路径
     */
    public static void savePaperRecord(String courseId, String cwareId, String cwareUrl, String cwareName, String videoId,
                                       String downloadPath) {
        // 设置用户id
        String uid = UserSession.isLogin() ? UserSession.getUid() : "notLogin";
        ContentValues values = new ContentValues();
        // The update key is uid plus courseId, so saving another paper in the same course replaces
        // that row's videoId, cwareID, url, name and download path.
        String whereClause = "uid= ? and courseId =?";
        String[] whereArgs = {uid, courseId};

        values.put("uid", uid);
        values.put("courseId", courseId);
        values.put("videoId", videoId);
        values.put("cwareID", cwareId);
        values.put("cwareUrl", cwareUrl);
        values.put("cwareName", cwareName);
        values.put("downloadPath", downloadPath);

        // 直接更新，更新不成功再插入
        if (BaseDB.getInstance().update("record_paper", values, whereClause, whereArgs) <= 0) {
            // Inserts only when the update touched no row, that is, on the first save for this
            // user and course.
            BaseDB.getInstance().insert("record_paper", null, values);
        }
    }

    /**
     * 查询最近一条试卷记录
     *
     * @param courseId
     *            课程id
     * @return 最近一条试卷记录
     */
    public static PaperCware queryLatestPaperRecord(String courseId) {
        // 查询的数据
        ArrayList<PaperCware> paperCwares = new ArrayList<PaperCware>();
        // Uses the same uid rule as savePaperRecord, so guest records are read back under
        // "notLogin".
        if (UserSession.isLogin()) {
            paperCwares = queryPaperRecords(UserSession.getUid(), courseId);
        } else {
            paperCwares = queryPaperRecords("notLogin", courseId);
        }
        // queryPaperRecords returns null on failure, and that case also ends in null here.
        if (paperCwares != null && paperCwares.size() != 0) {
            return paperCwares.get(0);
        }
        return null;
    }

    /**
     * 查询试卷记录
     *
     * @param uid
     *            用户id
     * @param courseId
     *            课程id
     * @return 所有在这个课程下的试卷
     */
    public static ArrayList<PaperCware> queryPaperRecords(String uid, String courseId) {
        Cursor c = null;
        try {
            ArrayList<PaperCware> paperCwares = new ArrayList<PaperCware>();
            String[] selectionArgs = {uid, courseId};
            // Newest insertion comes first by _id. distinct merges rows whose five selected
            // columns are all equal.
            String querySql = "select distinct videoId,cwareID,cwareUrl,cwareName,downloadPath from record_paper where uid = ?"
                    + "and courseId=? order by _id desc";
            c = BaseDB.getInstance().rawQuery(querySql, selectionArgs);
            while (c.moveToNext()) {
                PaperCware paperCware = new PaperCware();
                paperCware.setVideoId(c.getString(0));
                paperCware.setCwareId(c.getString(1));
                paperCware.setCwareUrl(c.getString(2));
                paperCware.setCwareName(c.getString(3));
                paperCware.setDownloadPath(c.getString(4));
                paperCwares.add(paperCware);
            }
            c.close();
            return paperCwares;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null signals a failed query, which is distinct from the empty list returned when there
        // are no rows.
        return null;
    }

}
