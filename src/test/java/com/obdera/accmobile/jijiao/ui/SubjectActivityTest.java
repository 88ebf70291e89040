/*
 * Tests the continuing-education subject screen under Robolectric, reached the way a user reaches
 * it. regionIntent builds the home screen, waits for its region list and taps the first region,
 * and the started intent is replayed into SubjectActivity. One test seeds a local study record in
 * shared preferences, so the screen syncs it before showing the subject. The other relies on the
 * backend's records alone, then switches subjects through the popup list.
 */
package com.obdera.accmobile.jijiao.ui;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.jijiao.entity.UserSettings;
import com.obdera.accmobile.player.ui.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SubjectActivityTest {

    /**
     * A single study record in the JSON form kept on the device. Its id rec1 is what the sync test
     * looks for among the backend's records afterwards.
     */
    private static final String RECORD = "{\"id\":\"rec1\",\"subjectId\":\"s1\",\"courseId\":\"k1\",\"courseName\":\"职业道德\","
            + "\"chapterId\":\"ch2\",\"videoId\":\"v2\",\"videoName\":\"诚信原则\",\"studyTime\":3600,\"updateTime\":\"2026-12-01 10:00:00\"}";

    /**
     * The backend's data, read after the sync to find the uploaded record.
     */
    private JsonObject serverData;
    private SubjectActivity activity;

    @Before
    public void account() {
        serverData = server.BackendServer.start().data();
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        UserSession.setUserName("student01");
    }

    /** With local study records, opening the page syncs them to the server first (a tap on the subject name meanwhile does
     *  nothing); the subject then shows the synced progress and the last record among the local and the server's ones. */
    @Test
    public void syncsStudyRecordsThenShowsTheSubject() throws Exception {
        // Stored under records_ plus the uid 1001 set in setup. commit() writes synchronously, so
        // the record is in place before the screen is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("jijiao_data", Context.MODE_PRIVATE)
                .edit().putString("records_1001", "[" + RECORD + "]").commit();
        // The controller goes only as far as resume, not visible, so the tap below happens while
        // the sync is still running.
        ActivityController<SubjectActivity> page = Robolectric.buildActivity(SubjectActivity.class, regionIntent()).create().start().resume();
        activity = page.get();
        activity.findViewById(R.id.course_new_study_name).performClick();
        page.visible();

        // Waiting on the continue label marks the end of loading; the other texts are read after
        // it.
        waitUntil(() -> "继续学习".equals(text(R.id.course_new_contiue)));
        assertEquals("会计人员职业...", text(R.id.course_new_study_name));
        assertEquals("1小时30分", text(R.id.course_new_study_time_len));
        assertEquals("职业道德诚信原则", text(R.id.course_new_near));
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        JsonArray records = serverData.getAsJsonArray("jijiaoRecords");
        // Removing the last record checks that the synced record was appended at the end, and it
        // also restores the shared array for later tests.
        assertEquals("rec1", records.remove(records.size() - 1).getAsJsonObject().get("id").getAsString());
    }

    /** On a new device the page shows the server's records: 继续学习 plays the last lesson in its chapter; the subject popup
     *  changes the subject shown and remembers it, with its progress; a closed subject is refused. */
    @Test
    public void choosingASubject() throws Exception {
        open();
        waitUntil(() -> "会计人员职业...".equals(text(R.id.course_new_study_name)));
        assertEquals("继续学习", text(R.id.course_new_contiue));
        assertEquals("职业道德职业道德概述", text(R.id.course_new_near));
        activity.findViewById(R.id.course_new_contiue).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("v1", player.getStringExtra("videoId"));
        CourseDetail cware = (CourseDetail) player.getSerializableExtra("cware_extra");
        assertEquals(Arrays.asList("第一章 职业道德概述", "k1", "http://127.0.0.1:18090/cware/k1"),
                Arrays.asList(cware.getChapter(), cware.getTypeName(), cware.getUnit()));

        // Popup position 2 is a subject whose study is complete, and choosing it is stored in
        // UserSettings. Position 1 is the closed subject.
        choose(2);
        assertEquals("政府会计制度...", text(R.id.course_new_study_name));
        assertEquals("已完成学习", text(R.id.course_new_contiue));
        assertEquals("s3", UserSettings.getSubjectId());

        choose(1);
        // Runs pending main-looper tasks, so a toast posted after the click is shown before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("该课程已关闭", ShadowToast.getTextOfLatestToast());
        // The shown subject stays the one chosen before, because the closed subject is not taken.
        assertEquals("政府会计制度...", text(R.id.course_new_study_name));
    }

    private void choose(int position) {
        activity.findViewById(R.id.course_new_study_name).performClick();
        // The subject list is the content of the latest popup window, the one the name click
        // opened. performItemClick passes the position as the id too, to simulate a tap on that
        // row.
        ListView subjects = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        subjects.performItemClick(null, position, position);
    }

    /** As the user does: the logged-in user taps the first region on the continuing-education home. */
    private void open() throws Exception {
        activity = Robolectric.buildActivity(SubjectActivity.class, regionIntent()).setup().get();
    }

    private Intent regionIntent() throws Exception {
        ContinueEduHomeActivity home = Robolectric.buildActivity(ContinueEduHomeActivity.class).setup().get();
        ListView regions = (ListView) home.findViewById(R.id.ji_region_list);
        // Regions arrive from the backend, so the tap waits until the adapter holds at least one
        // row.
        waitUntil(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0);
        regions.performItemClick(null, 0, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
