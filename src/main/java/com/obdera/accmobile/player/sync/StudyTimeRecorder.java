/*
 * Accumulates watched seconds for one playback and turns them into study log ranges. A caller sets
 * pendingSeconds, and recordPosition then adds them to the stored total study duration. When
 * online with a study log, it also derives a start and end range from the current position, the
 * playback speed and the previous last position, and saves it through StudyLogUtils. fillStudyLog
 * stamps the log with session, user and time details, and saveStudyHistory stores the lesson's
 * resume point.
 */
package com.obdera.accmobile.player.sync;

import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.db.BuyRecords;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.CourseLesson;
import com.obdera.accmobile.course.entity.StudyLog;
import com.obdera.accmobile.player.entity.PlayerSession;
import com.obdera.accmobile.player.util.StudyLogUtils;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.DateUtil;
import com.obdera.framework.util.DeviceUtil;
import com.obdera.framework.util.StringUtil;
import com.tencent.qalsdk.service.QalService;

import java.util.Date;

/**
 * 学习留痕计算工具
 *
 */
public class StudyTimeRecorder {
    private StudyLog studyLog;
    private PlayerSession session;
    private boolean online;
    private int pendingSeconds = 0;


    public StudyTimeRecorder(boolean online, PlayerSession session, StudyLog studyLog) {
        this.online = online;
        this.studyLog = studyLog;
        this.session = session;
    }

    public StudyLog getStudyLog() {
        return studyLog;
    }

    /**
     * Seconds watched since the last recordPosition; recordPosition adds them to the total and
     * then sets them back to zero.
     */
    public void setPendingSeconds(int pendingSeconds) {
        this.pendingSeconds = pendingSeconds;
    }

    /**
     * 计算已经看到的位置
     * 播放速率0.5:    |___________|___________|___________|___________|
     * 播放速率1 :     |______________________|____________________ |
     * 播放速率2:      |________________________________________   |
     * 播放速率3:      |___________________________________________|
     *
     */
    public void recordPosition(int pos) {
        
        //在线时需要记录学习时长和学习日志
        try {
            // Offline playback, or a missing study log, only adds to the total duration in the
            // else branch.
            if (this.online && studyLog != null) {
                // 秒数
    
                if (pendingSeconds > 0) {
                    // 更新学习时长
                    long seconds = AppConfig.getInstance().getStudyDuration();
                    AppConfig.getInstance().setStudyDuration(seconds + pendingSeconds);
    
                    // Falls back to 1.0 when the log's speed is missing or not a number.
                    Double speedRateObj = 1.0;
                    try {
                        speedRateObj = Double.valueOf(studyLog.getSpeed());
                    } catch (Exception e) {
        
                    }
    
                    // The start backs off by the watched seconds scaled by speed, plus a 3-second
                    // margin, and the end runs 5 past pos. For example, pos 100 with 10 pending
                    // seconds at speed 1.5 gives 100 - 15 - 3 = 82, so spos is 82 and epos is 105.
                    int posTemp =
                            pos - (int) (pendingSeconds * speedRateObj.doubleValue()) - 3;
                    int spos = (posTemp > 0) ? posTemp : 0;
                    int epos = pos + 5;
                    String lastPosition = studyLog.getLastPosition();
    
                    if (!StringUtil.isEmpty(lastPosition)) {
        
                        // A stored last position caps the end, e.g. lastPosition "103" turns epos
                        // 105 into 103.
                        int lastpos = Integer.parseInt(lastPosition);
        
                        if (epos > lastpos) {
            
                            epos = lastpos;
                        }
                    }
    
                    // 结束位置须大于起始位置
                    if (epos > spos) {
        
                        // Ranges whose end does not exceed the start are not saved, though the
                        // duration above has already been added.
                        studyLog.setStartPosition(spos + "");
        
                        // 学习日志的时间点
                        studyLog.setEndPosition(epos + "");
        
                        // 学习时间点
                        studyLog.setLastPosition(epos + "");
        
                        studyLog.setUpdateTime(System.currentTimeMillis() + "");
                        StudyLogUtils.saveStudyLog(studyLog, pendingSeconds);
                    }
                }
    
                Logger.info("player_tag", StudyLogUtils.getStudyLogs(UserSession.getSessionId(), DeviceUtil.getDeviceId(QalService.context)));
    
                // The reset runs whether or not a range was saved, so the same seconds are not
                // counted twice.
                pendingSeconds = 0;
            }else {
                //离线计算学习时长
                long seconds = AppConfig.getInstance().getStudyDuration();
                AppConfig.getInstance().setStudyDuration(seconds + pendingSeconds);
                pendingSeconds = 0;
            }
        } catch (Exception e) {
            Logger.error("player_tag", e.toString());
        }
        
    }

    /**
     * 组装每一次学习日志，准备上传
     * 
     */
    public void fillStudyLog(int position, String videoId, String userNum) {

        // Positions below 3 start the log at 0, e.g. 2 becomes 0 while 3 stays 3.
        int spos = position < 3 ? 0 : position;
        
        studyLog.setStartPosition(spos + "");
        studyLog.setVideoId(videoId);
        // The cware id is copied only when the session's course has one; otherwise the log keeps
        // its previous value.
        if (session.getCourse().getCwareId() != null) {
            studyLog.setCwareId(session.getCourse().getCwareId());
        }

        studyLog.setSessionId(UserSession.getSessionId());// sessionid

        studyLog.setUserId(userNum + "");// 用户uid

        studyLog.setStartTime(System.currentTimeMillis() + "");// 起始时间

        studyLog.setStudyDate(DateUtil.format(new Date()));// 日期

    }

    /**
     * 退出播放。保存播放历史记录
     * 
     */
    public void saveStudyHistory(CourseDetail cware, int nextBeginTime) {
        if (session == null || cware == null) {
            return;
        }
        try {
            // Fields are copied across as the getters and setters are paired here, then BuyRecords
            // stores the record together with nextBeginTime; any failure is only logged.
            CourseLesson record = new CourseLesson();
            record.setEduSubjectId(cware.getTitleValue());
            record.setVideoId(session.getLessonId());
            record.setCwId(cware.getTypeName());
            record.setCwareId(cware.getTypeCode());
            record.setCwareName(cware.getChapter());
            record.setCwareUrl(cware.getUnit());
            record.setVideoName(session.getCourse().getCwareName());
            BuyRecords.updateBuyRecord(nextBeginTime, record);
        } catch (Exception e) {
            Logger.info("saveStudyHistory", e.toString());
        }
    }

}
