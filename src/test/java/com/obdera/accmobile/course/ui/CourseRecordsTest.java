package com.obdera.accmobile.course.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.db.BuyRecords;
import com.obdera.accmobile.course.db.PaperRecords;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.CourseLesson;
import com.obdera.accmobile.course.entity.PaperCware;
import com.obdera.accmobile.course.ui.fragment.CourseMainFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CourseRecordsTest {

    @Before
    public void logIn() {
        server.BackendServer.start();
        UserSession.setLogin(true);
        UserSession.setUid("1001");
    }

    /** A point of a courseware's chapter list opens its handout, which is recorded; the course's latest handout is read back, one record a course. */
    @Test
    public void handoutRecordIsWrittenAndReadBack() throws Exception {
        CourseDetail cware = new Gson().fromJson("{\"title\":\"101\",\"typeName\":\"cwid1001\",\"chapter\":\"第一章 总论\"}", CourseDetail.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterListActivity.class);
        intent.putExtra("cware_extra", cware);
        intent.putExtra("isBuy", true);
        ChapterListActivity chapters = Robolectric.buildActivity(ChapterListActivity.class, intent).setup().get();
        ListView points = (ListView) chapters.findViewById(R.id.lv_course_list);
        CourseMainFragmentTest.waitUntil(() -> points.getChildCount() == 3);

        CoursePaperActivity handout = openPoint(chapters, points, 2);
        WebView paper = (WebView) ((ViewGroup) handout.findViewById(R.id.ll_course_paper)).getChildAt(0);
        assertEquals("http://127.0.0.1:18090/paper/2", shadowOf(paper).getLastLoadedUrl());
        PaperCware latest = PaperRecords.queryLatestPaperRecord("101");
        assertEquals(Arrays.asList("v2", "cw1001", "/video/v2.mp4"), Arrays.asList(latest.getVideoId(), latest.getCwareId(), latest.getVideoPath()));

        openPoint(chapters, points, 1);
        assertEquals("v1", PaperRecords.queryLatestPaperRecord("101").getVideoId());
        assertEquals(1, PaperRecords.queryPaperRecords("1001", "101").size());
    }

    /** A study record saved for a video is listed on the subject's study records screen. */
    @Test
    public void studyRecordIsWrittenAndListed() {
        CourseLesson lesson = new CourseLesson();
        lesson.setTeacher("v1");
        lesson.setPlace("cw1001");
        lesson.setRoom("cwid1001");
        lesson.setTitle("第一章 总论");
        lesson.setContent("会计的概念");
        lesson.setComment("101");
        lesson.setRawTime("2026-12-15 10:00:00");
        lesson.setWeek("01:30");
        BuyRecords.saveBuyRecord("1001", lesson);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class);
        intent.putExtra("subjectID", "101");
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        ListView list = (ListView) records.findViewById(R.id.lv_course_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("第一章 总论 会计的概念\n2026-12-15 10:00:00", list.getAdapter().getItem(0));
        assertEquals("90000", BuyRecords.queryFirstBuyRecord("101", "1001").getNextBeginTime());
    }

    private CoursePaperActivity openPoint(ChapterListActivity chapters, ListView points, int row) {
        points.performItemClick(points.getChildAt(row), row, row);
        return Robolectric.buildActivity(CoursePaperActivity.class, shadowOf(chapters).getNextStartedActivity()).setup().get();
    }
}
