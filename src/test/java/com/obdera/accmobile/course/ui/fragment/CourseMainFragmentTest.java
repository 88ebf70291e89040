/*
 * Exercises the courses tab of MainTabs end to end against the local backend. openCourseTab builds
 * MainTabs, sets aside the advertisement screen it starts, and switches to the course tab. Tests
 * then find study tools with tool(), poll with waitUntil, and follow started intents through
 * Robolectric's shadows. The controller is kept in a field so close() can tear MainTabs down, and
 * tests that edit the shared server data or the course database restore it in a finally block.
 * texts() flattens the visible text of a view tree and is also used by CourseRecordsTest.
 */
package com.obdera.accmobile.course.ui.fragment;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.obdera.accmobile.shopping.activities.AddressEditActivityTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.MainTabs;
import com.obdera.accmobile.course.db.CourseDataManager;
import com.obdera.accmobile.course.db.SubjectRecords;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.course.ui.AddAppointmentActivity;
import com.obdera.accmobile.course.ui.AppointmentRecordActivity;
import com.obdera.accmobile.course.ui.AuditionCourseActivity;
import com.obdera.accmobile.course.ui.ChapterListActivity;
import com.obdera.accmobile.course.ui.CorrectListActivity;
import com.obdera.accmobile.course.ui.CourseDeatailActivity;
import com.obdera.accmobile.exam.ui.activities.ExamWebActivity;
import com.obdera.accmobile.exam.ui.selfhelp.SelfHelpPracticeActivity;
import com.obdera.accmobile.faq.activities.FaqCourseActivity;
import com.obdera.accmobile.faq.activities.FaqMainWebActivity;
import com.obdera.accmobile.home.activities.WebcastDetailActivity;
import com.obdera.accmobile.home.entity.ZbItem;
import com.obdera.accmobile.player.ui.PlayerActivity;
import com.obdera.accmobile.school.ui.SchoolActivity;
import com.obdera.accmobile.shopping.activities.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tall screen lets lists lay out all their rows, so getChildCount and getChildAt reach every
 * item the tests count or tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseMainFragmentTest {

    /**
     * Set by openCourseTab; close() uses it without a null check, so every test must open the tab.
     */
    private ActivityController<MainTabs> controller;
    private MainTabs tabs;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Before
    public void logIn() {
        server.BackendServer.start();
        UserSession.setLogin(true);
        // User 1001 owns the two courses these tests expect; emptyAndErrorStates switches to other
        // ids.
        UserSession.setUid("1001");
    }

    /** The courses tab shows one page per course of the logged-in user, and the first course's coursewares. */
    @Test
    public void listsTheUsersCoursesFromTheServer() throws Exception {
        openCourseTab();
        // The course list arrives after the tab shows, so the indicator is polled until both
        // titles are present.
        waitUntil(() -> texts(tabs.findViewById(R.id.fi_mycourse_indicator)).size() == 2);
        assertEquals(Arrays.asList("初级会计实务", "经济法基础"), texts(tabs.findViewById(R.id.fi_mycourse_indicator)));
        // The first course's coursewares load separately from the course list, so they get their
        // own wait.
        waitUntil(() -> texts(tabs.findViewById(R.id.rcl_cware_list)).size() == 4);
        assertEquals("会计基础 精讲", texts(tabs.findViewById(R.id.rcl_cware_list)).get(0));
    }

    /** The course picker lists the courses of the latest load: after the list reloads on resume in another order, it shows that order. */
    @Test
    public void coursePickerFollowsTheReloadedList() throws Exception {
        openCourseTab();
        waitUntil(() -> texts(tabs.findViewById(R.id.fi_mycourse_indicator)).size() == 2);
        // The first tap opens the picker popup, and the second tap below closes it again before
        // the reload.
        tabs.findViewById(R.id.iv_edit_cate).performClick();
        assertEquals(Arrays.asList("初级会计实务", "经济法基础"), pickerTitles());
        tabs.findViewById(R.id.iv_edit_cate).performClick();

        // start() gives the running server here, whose data the test edits in place; removing the
        // first course and appending it swaps the two.
        JsonArray courses = server.BackendServer.start().data().getAsJsonObject("myCourses").getAsJsonArray("1001");
        courses.add(courses.remove(0));
        try {
            // Pausing and resuming makes the tab reload its course list, which picks up the
            // swapped order.
            controller.pause().resume();
            waitUntil(() -> texts(tabs.findViewById(R.id.fi_mycourse_indicator)).equals(Arrays.asList("经济法基础", "初级会计实务")));
            tabs.findViewById(R.id.iv_edit_cate).performClick();
            assertEquals(Arrays.asList("经济法基础", "初级会计实务"), pickerTitles());
        } finally {
            // Rotating once more restores the original order, so later tests see the server as
            // before even when an assertion fails.
            courses.add(courses.remove(0));
        }
    }

    /** The course names that the course picker popup lists */
    private List<String> pickerTitles() {
        // The picker is a popup window, not part of the activity's view tree, so it is reached
        // through the application's latest popup.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_title_container);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((CourseEntity) list.getAdapter().getItem(i)).getCourseName());
        }
        return titles;
    }

    /** A courseware tap opens the player (its chapters in handout mode); a locked one shows its tip; a live one opens its live room from the server. */
    @Test
    public void cwareTapOpensItsScreen() throws Exception {
        openCourseTab();
        // The list view exists only once the course page is laid out, so the wait checks for null
        // before counting its children.
        waitUntil(() -> tabs.findViewById(R.id.rcl_cware_list) != null
                && ((RecyclerView) tabs.findViewById(R.id.rcl_cware_list)).getChildCount() == 4);
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.rcl_cware_list);

        list.getChildAt(0).performClick();
        // The player starts on the tap itself, so its intent is taken without waiting.
        Intent player = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("会计基础 精讲", ((CourseDetail) player.getSerializableExtra("cware_extra")).getChapter());

        // The fourth courseware is locked and shows its tip in a dialog instead of starting a
        // screen.
        list.getChildAt(3).performClick();
        assertEquals(Arrays.asList("该课件属于冲刺班，升级班次后可以学习", "确定"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        list.getChildAt(2).performClick();
        // The live room is fetched from the server before its screen starts, so the test waits for
        // the intent.
        waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent live = shadowOf(tabs).getNextStartedActivity();
        assertEquals(WebcastDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("考前直播间", ((ZbItem) live.getSerializableExtra("webCastBean")).getTitle());

        // Handout mode replaces the courseware list with a new RecyclerView, so the wait looks for
        // a different instance with four rows; the variable list is stale after this.
        tabs.findViewById(R.id.tv_cware_paper).performClick();
        waitUntil(() -> tabs.findViewById(R.id.rcl_cware_list) != list
                && ((RecyclerView) tabs.findViewById(R.id.rcl_cware_list)).getChildCount() == 4);
        ((RecyclerView) tabs.findViewById(R.id.rcl_cware_list)).getChildAt(0).performClick();
        assertEquals(ChapterListActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    /** Study tools: the errata tool lists the subject's errata and a tap opens its page (marked as read on the server); the class-teacher tool leads to the class's appointment records. */
    @Test
    public void studyToolTapsOpenTheirScreens() throws Exception {
        openCourseTab();
        waitUntil(() -> tool("勘误表") != null);
        tool("勘误表").performClick();
        Intent errata = shadowOf(tabs).getNextStartedActivity();
        assertEquals("101", errata.getStringExtra("eduSubjectID"));
        CorrectListActivity correctList = Robolectric.buildActivity(CorrectListActivity.class, errata).setup().get();
        RecyclerView rows = (RecyclerView) correctList.findViewById(R.id.base_list);
        waitUntil(() -> texts(rows).contains("第三章第12页公式更正"));
        // The index into texts(rows) is used as a child index, which holds only while each row
        // shows exactly one visible text.
        rows.getChildAt(texts(rows).indexOf("第三章第12页公式更正")).performClick();
        Intent page = shadowOf(correctList).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").contains("/course/errataDetail?") && page.getStringExtra("url").contains("corrigendumID=302"));
        // The read mark reaches the server in the background, so the test polls the server's data
        // for this user's entry.
        waitUntil(() -> server.BackendServer.start().data().getAsJsonObject("errataViewed").has("1001"));

        tool("班主任").performClick();
        // The class-teacher tool waits on a server reply before opening the appointment screen.
        waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        AddAppointmentActivity appointment = Robolectric.buildActivity(AddAppointmentActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        ((TextView) appointment.findViewById(R.id.bar_right_btn)).performClick();
        Intent records = shadowOf(appointment).getNextStartedActivity();
        assertEquals(AppointmentRecordActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("c01", records.getStringExtra("classID"));
    }

    /** 面授班, 无纸化模拟 and 自助练习 open their screens on a course whose tools the server has switched on (once the switches
     *  have arrived); on a course whose tools are off they say so. */
    @Test
    public void classPaperlessAndSelfHelpToolsOpenOrSayWhy() throws Exception {
        openCourseTab();
        waitUntil(() -> tool("面授班") != null);
        tool("面授班").performClick();
        assertEquals(SchoolActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // The paperless and self-help switches arrive from the server after the page shows, so
        // these tools are tapped repeatedly until one opens.
        Intent exam = tapUntilOpened(tool("无纸化模拟"));
        assertEquals(ExamWebActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("会计基础 精讲", ((CourseDetail) exam.getSerializableExtra("cware")).getChapter());
        // with a locked courseware stored first, the exam still opens the opened one
        List<CourseDetail> cwares = CourseDataManager.queryCwareList("101", "1001");
        // Moving the fourth stored courseware, the locked one, to the front makes it the first
        // stored entry the exam tool could pick.
        List<CourseDetail> lockedFirst = new ArrayList<>(cwares);
        lockedFirst.add(0, lockedFirst.remove(3));
        // saveCwareList overwrites the stored list for this subject and user, so the finally block
        // must save the original list back for later tests.
        CourseDataManager.saveCwareList("101", "1001", lockedFirst);
        try {
            tool("无纸化模拟").performClick();
            assertEquals("会计基础 精讲", ((CourseDetail) shadowOf(tabs).getNextStartedActivity().getSerializableExtra("cware")).getChapter());
        } finally {
            CourseDataManager.saveCwareList("101", "1001", cwares);
        }
        Intent selfHelp = tapUntilOpened(tool("自助练习"));
        assertEquals(SelfHelpPracticeActivity.class.getName(), selfHelp.getComponent().getClassName());
        assertEquals("b101", selfHelp.getStringExtra("boardID"));

        // The view pager's second child is the second course's page; its tools are searched under
        // it, because tool(name) would return the first page's.
        View secondCourse = ((ViewGroup) tabs.findViewById(R.id.svp_mycourse_viewPager)).getChildAt(1);
        // The empty-courseware text shows that the second page has finished loading before its
        // tools are tapped.
        waitUntil(() -> texts(secondCourse).contains("目前还没有课件~"));
        tool(secondCourse, "无纸化模拟").performClick();
        // Idling the main looper lets the posted toast appear before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("暂未开通无纸化模拟", ShadowToast.getTextOfLatestToast());
        tool(secondCourse, "自助练习").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("无自助练习", ShadowToast.getTextOfLatestToast());
    }

    /** 全真模拟 shows the mock exams of the major under which the subject catalogue files the course. */
    @Test
    public void mockExamToolShowsTheCoursesMajor() throws Exception {
        // The catalogue that the empty page of another test may have stored is not this user's load
        SubjectRecords.deleteSubjectsByMajor("1");
        openCourseTab();
        // Both the tool and the catalogue entry for subject 101 load asynchronously, so the tool
        // is tapped only once the subject maps to a major.
        waitUntil(() -> tool("全真模拟") != null && !SubjectRecords.queryMajorIdBySubject("101").isEmpty());
        tool("全真模拟").performClick();
        AuditionCourseActivity mockExam = Robolectric.buildActivity(AuditionCourseActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertEquals("全真模拟", ((TextView) mockExam.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(Arrays.asList("全真模拟（科类1）"), texts(mockExam.findViewById(R.id.fl_course_cware_list)));
    }

    /** The FAQ tools show the server's rows for the user and the course's subject: 答疑板 the user's questions, 提问 the boards, 答疑精华 the essence questions. */
    @Test
    public void faqToolsShowTheUsersRows() throws Exception {
        openCourseTab();
        waitUntil(() -> tool("答疑板") != null);
        tool("答疑板").performClick();
        waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        FaqMainWebActivity main = Robolectric.buildActivity(FaqMainWebActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // The FAQ page is a WebView, so the test fetches the page's last loaded URL from the
        // server itself and checks the returned HTML; readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(shadowOf((WebView) find(main.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<p>存货的初始计量包括哪些</p>"));
        }

        tool("提问").performClick();
        waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        FaqCourseActivity<?> boards = Robolectric.buildActivity(FaqCourseActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // The board list loads after the screen opens, so it is polled.
        waitUntil(() -> texts(boards.findViewById(R.id.xlv_faq_course)).contains("初级会计实务答疑"));

        tool("答疑精华").performClick();
        // The essence screen starts on the tap, so its intent is read without waiting.
        AuditionCourseActivity essence = Robolectric.buildActivity(AuditionCourseActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        waitUntil(() -> texts(essence.findViewById(R.id.faq_list)).contains("存货的初始计量包括哪些"));
    }

    /** A user without courses sees the empty page with the subject catalogue, whose course detail adds the course to the cart;
     *  an expired login (no user id) sees the error. */
    @Test
    public void emptyAndErrorStates() throws Exception {
        // User 1002 has no courses, which produces the empty page with the catalogue.
        UserSession.setUid("1002");
        openCourseTab();
        View empty = tabs.findViewById(R.id.free_course_view);
        // Subject rows are indented with four spaces under their category rows, so every match
        // must include the spaces.
        waitUntil(() -> texts(empty).containsAll(Arrays.asList("您还没有课程~", "会计职称", "    中级会计实务", "注册会计师")));
        ListView subjects = (ListView) empty.findViewById(R.id.lv_course_list);
        int row = texts(subjects).indexOf("    中级会计实务");
        // As with the errata rows, the text index is used as the child index, so each subject row
        // must show one visible text.
        subjects.performItemClick(subjects.getChildAt(row), row, row);
        CourseDeatailActivity detail = Robolectric.buildActivity(CourseDeatailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertEquals("中级会计实务", ((TextView) detail.findViewById(R.id.bar_title)).getText().toString());
        waitUntil(() -> texts(detail.findViewById(R.id.fl_course_chapter_list)).contains("中级会计实务 基础班"));
        detail.findViewById(R.id.shoppingview).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The cart is checked in the server's data for user 1002 rather than on the cart screen.
        assertEquals("c103", server.BackendServer.start().data().getAsJsonObject("cart").getAsJsonArray("1002")
                .get(0).getAsJsonObject().get("courseId").getAsString());

        UserSession.setUid("");
        // Resuming reloads the tab, which now has no user id to load for and shows the
        // login-expired message.
        controller.pause().resume();
        waitUntil(() -> texts(tabs.findViewById(R.id.main_content)).contains("登录信息失效，请重新登录"));
    }

    /** The view of the first course page's study tool named name, or null */
    private View tool(String name) {
        // The whole window is searched, so the first study-tools view found wins, and that is the
        // first course page's.
        return tool(tabs.getWindow().getDecorView(), name);
    }

    /** The view of the study tool named name on the course page under page, or null */
    private View tool(View page, String name) {
        ViewGroup tools = (ViewGroup) page.findViewById(R.id.ll_study_tools);
        // The null check lets callers poll before the tools are laid out; each child of the tools
        // view is a grid of tool cells.
        for (int g = 0; tools != null && g < tools.getChildCount(); g++) {
            ViewGroup grid = (ViewGroup) tools.getChildAt(g);
            for (int i = 0; i < grid.getChildCount(); i++) {
                // A cell matches when any of its visible texts equals the name, so a hidden tool
                // is not found.
                if (texts(grid.getChildAt(i)).contains(name)) {
                    return grid.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Taps a study tool until it opens a screen (its switches come from the server after the page shows), and gives that screen's intent */
    private Intent tapUntilOpened(View tool) throws InterruptedException {
        waitUntil(() -> {
            // Each poll taps again; peeking leaves the intent queued so the line below can take
            // it.
            tool.performClick();
            return shadowOf(tabs).peekNextStartedActivity() != null;
        });
        return shadowOf(tabs).getNextStartedActivity();
    }

    private void openCourseTab() throws InterruptedException {
        controller = Robolectric.buildActivity(MainTabs.class).setup();
        tabs = controller.get();
        // the home tab's advertisement pops up first; set it aside
        waitUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        shadowOf(tabs).getNextStartedActivity();
        tabs.findViewById(R.id.tab_course).performClick();
        // Idling runs the work posted by the tab switch, so the course page exists when the test
        // continues.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible TextViews under a view, in order */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Invisible and gone views are skipped with their whole subtree, so hidden text never
        // appears in the list.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        } else if (view instanceof TextView) {
            // Buttons are TextView subclasses and are included, which is how the dialog check
            // above sees its button label.
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are walked depth first, so texts come out in the order of the view
                // tree.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
