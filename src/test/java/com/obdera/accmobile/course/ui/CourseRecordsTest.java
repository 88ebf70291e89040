/*
 * Checks the two study-record stores after the screens write them. ChapterListActivity and
 * CoursePaperActivity are driven through openPoint to write handout records that PaperRecords
 * reads back. BuyRecords is written directly and then listed by RecordActivity. Both tests log in
 * as user 1001 first, because the records are kept per user and queried with that id.
 */
package com.obdera.accmobile.course.ui;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

    /** A point of a courseware's chapter list opens the handout of its video, which is recorded; the course's latest handout is read back, one record a course. */
    @Test
    public void handoutRecordIsWrittenAndReadBack() throws Exception {
        // The courseware's title "101" is the key PaperRecords is queried by below. Its typeCode
        // and unit come back as the record's courseware id and URL.
        CourseDetail cware = new Gson().fromJson("{\"title\":\"101\",\"typeCode\":\"acc101\",\"typeName\":\"cw101\","
                + "\"unit\":\"http://127.0.0.1:18090/cware/acc101\",\"chapter\":\"会计基础 精讲\"}", CourseDetail.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterListActivity.class);
        intent.putExtra("cware_extra", cware);
        intent.putExtra("isBuy", true);
        ChapterListActivity chapters = Robolectric.buildActivity(ChapterListActivity.class, intent).setup().get();
        ListView points = (ListView) chapters.findViewById(R.id.lv_course_list);
        // The chapter list loads from the server, so the test waits until all five rows are laid
        // out before clicking by position.
        waitUntil(() -> points.getChildCount() == 5);

        CoursePaperActivity handout = openPoint(chapters, points, 4);
        // Waiting for the handout text shows that the paper screen finished loading before the
        // record is read.
        waitUntil(() -> CourseMainFragmentTest.texts(handout.findViewById(R.id.ll_course_paper))
                .contains("资产是企业过去的交易或者事项形成的、由企业拥有或者控制的、预期会给企业带来经济利益的资源。"));
        PaperCware latest = PaperRecords.queryLatestPaperRecord("101");
        assertEquals(Arrays.asList("v1012", "acc101", "http://127.0.0.1:18090/cware/acc101"),
                Arrays.asList(latest.getVideoId(), latest.getCwareId(), latest.getCwareUrl()));

        // The second point is opened without waiting for its handout, and its record is read back
        // at once.
        openPoint(chapters, points, 1);
        assertEquals("v1011", PaperRecords.queryLatestPaperRecord("101").getVideoId());
        // Two points were opened but one record remains for the user and course, so a newer
        // handout replaces the earlier one instead of adding a row.
        assertEquals(1, PaperRecords.queryPaperRecords("1001", "101").size());
    }

    /** A study record saved for a video is listed on the subject's study records screen. */
    @Test
    public void studyRecordIsWrittenAndListed() {
        CourseLesson lesson = new CourseLesson();
        lesson.setVideoId("v1011");
        lesson.setCwareId("acc101");
        lesson.setCwId("cw101");
        lesson.setCwareName("会计基础 精讲");
        lesson.setVideoName("会计的概念");
        lesson.setEduSubjectId("101");
        lesson.setUpdateTime("2026-12-15 10:00:00");
        lesson.setNextBeginTime("01:30");
        BuyRecords.saveBuyRecord("1001", lesson);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class);
        intent.putExtra("subjectID", "101");
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        ListView list = (ListView) records.findViewById(R.id.lv_course_list);
        // One adapter item shows that the saved record is the only one listed for subject 101.
        assertEquals(1, list.getAdapter().getCount());
        // Each item joins the courseware and video names with a space, then puts the update time
        // on a new line.
        assertEquals("会计基础 精讲 会计的概念\n2026-12-15 10:00:00", list.getAdapter().getItem(0));
        // The lesson was saved with next-begin time "01:30", yet the stored record gives "90000",
        // so the save converts the value rather than keeping it as given.
        assertEquals("90000", BuyRecords.queryFirstBuyRecord("101", "1001").getNextBeginTime());
    }

    private CoursePaperActivity openPoint(ChapterListActivity chapters, ListView points, int row) {
        // performItemClick needs the row's view, so row must be a laid-out child; the click only
        // queues the paper screen's intent.
        points.performItemClick(points.getChildAt(row), row, row);
        // getNextStartedActivity consumes the intent the click queued, and building an activity
        // from it runs the paper screen for that point.
        return Robolectric.buildActivity(CoursePaperActivity.class, shadowOf(chapters).getNextStartedActivity()).setup().get();
    }
}
