/*
 * Builds a CourseDetail from a study record and its subject, then starts PlayerActivity with it,
 * marked as bought and pointed at the record's video.
 */
package com.obdera.accmobile.jijiao.util;

import android.app.Activity;
import android.content.Intent;

import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.jijiao.entity.Chapter;
import com.obdera.accmobile.jijiao.entity.StudyRecord;
import com.obdera.accmobile.jijiao.entity.Subject;
import com.obdera.accmobile.player.ui.PlayerActivity;

import java.util.List;

/**
 * 从学习记录继续播放：打开播放界面，播放记录的课件地址下记录的视频，标题为记录所在的章节
 */
public class CourseLauncher {

    private final Activity activity;

    public CourseLauncher(Activity activity) {
        this.activity = activity;
    }

    public void play(StudyRecord record, Subject subject, List<Chapter> chapters) {
        CourseDetail cware = new CourseDetail();
        cware.setName(subject.getName());
        cware.setTypeName(record.getCourseId());
        cware.setUnit(record.getCwareUrl());
        // The record's course name is only the fallback chapter title. The loop below overwrites
        // it when a chapter id equals the record's chapter id, and if several match, the last one
        // wins.
        cware.setChapter(record.getCourseName());
        for (Chapter chapter : chapters) {
            if (chapter.getId().equals(record.getChapterId())) {
                cware.setChapter(chapter.getName());
            }
        }
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra("cware_extra", cware);
        // isBuy is always passed as true, and videoId picks which video under the courseware URL
        // is played.
        intent.putExtra("isBuy", true);
        intent.putExtra("videoId", record.getVideoId());
        activity.startActivity(intent);
    }
}
