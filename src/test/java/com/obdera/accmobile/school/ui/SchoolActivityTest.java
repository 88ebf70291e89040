/*
 * Runs the school screens under Robolectric against the local backend, always entering them as
 * SchoolActivity does. openFromSchool sets login and uid, taps an entry and builds whatever
 * activity the started intent names. rows collects one text per laid-out child of a list or grid.
 * Tests wait for an expected row count because replies are applied after setup returns. Record
 * tests cover the popup status filter, recycled adapter rows and the reason screen's result handed
 * back by hand. Score tests cover refresh and paper detail, and two plain tests cover CourseItem
 * ordering, equality and entity serialization.
 */
package com.obdera.accmobile.school.ui;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.school.entity.CourseItem;
import com.obdera.accmobile.school.entity.NameOrderComparator;
import com.obdera.accmobile.school.entity.gson.StudentRank;
import com.obdera.accmobile.school.entity.gson.TeacherPaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The school screens as the me tab opens them (SchoolActivity), against the server's school data. */
@RunWith(RobolectricTestRunner.class)
public class SchoolActivityTest {

    @Before
    public void startServer() {
        server.BackendServer.start();
    }

    /** The records list shows the user's applied and missed lessons; the filter keeps the chosen status. */
    @Test
    public void recordsListAndStatusFilter() throws Exception {
        Activity records = openFromSchool("1001", R.id.school_make_up_lesson);
        // Waiting for all four rows is needed because the list is empty until the server reply is
        // applied.
        waitUntil(() -> rows(records, R.id.lv_make_up_lessons, R.id.tv_status).size() == 4);
        assertEquals(Arrays.asList("初级会计实务 第1讲", "经济法基础 第1讲", "初级会计实务 第2讲", "经济法基础 第2讲"),
                rows(records, R.id.lv_make_up_lessons, R.id.tv_subject_name));
        assertEquals(Arrays.asList("看课", "未通过", "审核中", "申请补课"), rows(records, R.id.lv_make_up_lessons, R.id.tv_status));

        // Filter position 1 keeps only the 看课 row and position 4 only the 申请补课 row. With these
        // records each filter leaves exactly one row.
        pickFilter(records, 1);
        assertEquals(Arrays.asList("看课"), rows(records, R.id.lv_make_up_lessons, R.id.tv_status));
        pickFilter(records, 4);
        assertEquals(Arrays.asList("经济法基础 第2讲"), rows(records, R.id.lv_make_up_lessons, R.id.tv_subject_name));
        assertEquals(Arrays.asList("申请补课"), rows(records, R.id.lv_make_up_lessons, R.id.tv_status));
    }

    /** Offline the records screen asks for a network, and the filter waits for data. */
    @Test
    public void offlineRecordsAskForNetworkAndFilterWaits() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the records screen reports the missing connection instead of
        // loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity records = openFromSchool("1001", R.id.school_make_up_lesson);
        assertEquals("请连接网络", ((TextView) records.findViewById(R.id.error_text)).getText().toString());

        // With nothing loaded, choosing a filter leaves the list empty rather than failing.
        pickFilter(records, 1);
        assertEquals(0, rows(records, R.id.lv_make_up_lessons, R.id.tv_status).size());
    }

    /** A recycled row keeps none of its old taps: a former 看课 row opens no course list, a former 申请补课 row sends no apply. */
    @Test
    public void recycledRecordRowsDropOldTaps() throws Exception {
        Activity records = openFromSchool("1001", R.id.school_make_up_lesson);
        waitUntil(() -> rows(records, R.id.lv_make_up_lessons, R.id.tv_status).size() == 4);
        ListView list = (ListView) records.findViewById(R.id.lv_make_up_lessons);
        Adapter adapter = list.getAdapter();

        // getView is called directly to imitate recycling: the 看课 row built for position 0 is
        // rebound to position 3. Because a tap on it must start nothing, the old row's listener
        // cannot survive the rebind.
        View watchRow = adapter.getView(0, null, list);
        adapter.getView(3, watchRow, list);
        watchRow.performClick();
        assertNull(shadowOf(records).getNextStartedActivity());

        // Likewise the 申请补课 row for position 3 is rebound to position 2, which shows 审核中. Tapping
        // its status must not open the reason screen.
        View applyRow = adapter.getView(3, null, list);
        adapter.getView(2, applyRow, list);
        assertEquals("审核中", ((TextView) applyRow.findViewById(R.id.tv_status)).getText().toString());
        applyRow.findViewById(R.id.tv_status).performClick();
        assertNull(shadowOf(records).getNextStartedActivity());
    }

    /** An empty reason is refused; a reason is sent, the row turns to under review and the server keeps it. */
    @Test
    public void submitsReasonForMissedLesson() throws Exception {
        Activity records = openFromSchool("1002", R.id.school_make_up_lesson);
        waitUntil(() -> rows(records, R.id.lv_make_up_lessons, R.id.tv_status).size() == 2);
        ListView list = (ListView) records.findViewById(R.id.lv_make_up_lessons);
        // For uid 1002 the second record is the missed lesson. Tapping its status starts the
        // reason screen for a result.
        list.getChildAt(1).findViewById(R.id.tv_status).performClick();
        Intent reasonIntent = shadowOf(records).getNextStartedActivityForResult().intent;
        Activity reason = Robolectric.buildActivity(MakeUpLessonReasonActivity.class, reasonIntent).setup().get();

        // With the reason field empty, send shows a toast and the screen stays open.
        reason.findViewById(R.id.bar_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("补课原因还没有填写哟", ShadowToast.getTextOfLatestToast());
        assertFalse(reason.isFinishing());

        ((EditText) reason.findViewById(R.id.makeuplesson_opinion_et)).setText("出差未能上课");
        reason.findViewById(R.id.bar_right_btn).performClick();
        // The looper is idled after finishing so the success toast posted with it is visible.
        waitUntil(reason::isFinishing);
        ShadowLooper.idleMainLooper();
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(102, shadowOf(reason).getResultCode());
        // receiveResult hands the reason screen's result code 102 and intent to the records
        // screen, as a return from it would. The records screen then updates that row to 审核中.
        shadowOf(records).receiveResult(reasonIntent, 102, shadowOf(reason).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("看课", "审核中"), rows(records, R.id.lv_make_up_lessons, R.id.tv_status));

        // A freshly opened screen shows the new status too, so it was stored on the server and not
        // only on the old screen.
        Activity reopened = openFromSchool("1002", R.id.school_make_up_lesson);
        waitUntil(() -> rows(reopened, R.id.lv_make_up_lessons, R.id.tv_status).equals(Arrays.asList("看课", "审核中")));
    }

    /** My scores lists each paper with the user's score and rank; a pull refresh reloads and the spinner stops. */
    @Test
    public void myScoresListing() throws Exception {
        Activity scores = openFromSchool("1001", R.id.school_my_rank);
        waitUntil(() -> rows(scores, R.id.gv_my_rank_list, R.id.tv_paper_name).size() == 2);
        assertEquals("我的成绩", ((TextView) scores.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(Arrays.asList("初级会计实务 第一次月考", "经济法基础 第一次月考"), rows(scores, R.id.gv_my_rank_list, R.id.tv_paper_name));
        assertEquals(Arrays.asList("86", "75"), rows(scores, R.id.gv_my_rank_list, R.id.tv_score));
        // The user ranks second on both papers.
        assertEquals(Arrays.asList("2", "2"), rows(scores, R.id.gv_my_rank_list, R.id.tv_rank));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) scores.findViewById(R.id.srl_root_latyout);
        // setRefreshing(true) alone does not call the refresh listener. The listener is therefore
        // read from the private mListener field and called directly, as a pull gesture would.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The spinner ends only when the screen turns it off. The row count staying at 2 shows the
        // reload replaces rows rather than appending them.
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals(2, rows(scores, R.id.gv_my_rank_list, R.id.tv_paper_name).size());
    }

    /** Tapping a score opens that paper's detail: its name and every candidate's score, highest first. */
    @Test
    public void paperDetailForTappedScore() throws Exception {
        Activity scores = openFromSchool("1001", R.id.school_my_rank);
        waitUntil(() -> rows(scores, R.id.gv_my_rank_list, R.id.tv_paper_name).size() == 2);
        AdapterView<?> grid = (AdapterView<?>) scores.findViewById(R.id.gv_my_rank_list);
        // The first cell is the paper p01, whose id travels as the paperID extra.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent paperIntent = shadowOf(scores).getNextStartedActivity();
        assertEquals("p01", paperIntent.getStringExtra("paperID"));

        Activity paper = Robolectric.buildActivity(PaperInfoActivity.class, paperIntent).setup().get();
        waitUntil(() -> rows(paper, R.id.lv_paper_infor, R.id.tv_paper_user_name).size() == 3);
        assertEquals("初级会计实务 第一次月考", ((TextView) paper.findViewById(R.id.bar_title)).getText().toString());
        // Rows come highest score first: 92, 86, 78.
        assertEquals(Arrays.asList("李四", "张三", "王五"), rows(paper, R.id.lv_paper_infor, R.id.tv_paper_user_name));
        assertEquals(Arrays.asList("92", "86", "78"), rows(paper, R.id.lv_paper_infor, R.id.tv_paper_user_score));
    }

    /** Course items sort letters first, then the rest, each by pinyin; items with one code are one item in a set. */
    @Test
    public void courseItemsSortAndMatchByCode() {
        // Input order is 2班, 1班, Abc. After sorting, Abc comes first as a letter name, then 1班 and
        // 2班 by their pinyin 1ban before 2ban.
        List<CourseItem> items = new ArrayList<>(Arrays.asList(
                courseItem("c2", "2班", "2ban"), courseItem("c1", "1班", "1ban"), courseItem("c3", "Abc", "abc")));
        Collections.sort(items, new NameOrderComparator());
        assertEquals(Arrays.asList("Abc", "1班", "2班"), Arrays.asList(items.get(0).getName(), items.get(1).getName(), items.get(2).getName()));
        // Comparing an item with itself gives 0.
        assertEquals(0, new NameOrderComparator().compare(items.get(1), items.get(1)));

        // Two separate objects with equal fields count as one, so equality and hashing go by
        // value, not identity.
        Set<CourseItem> set = new HashSet<>(Arrays.asList(courseItem("c1", "1班", "1ban"), courseItem("c1", "1班", "1ban")));
        assertEquals(1, set.size());
    }

    /** A score list and a paper list, each with an entry, write to an object stream. */
    @Test
    public void scoreAndPaperListsSerialize() throws Exception {
        StudentRank rank = new StudentRank();
        StudentRank.ScoreListEntity score = new StudentRank.ScoreListEntity();
        score.setPaperID("p01");
        rank.setScoreList(Collections.singletonList(score));
        TeacherPaper papers = new TeacherPaper();
        TeacherPaper.PaperEntity paper = new TeacherPaper.PaperEntity();
        paper.setPaperID("p01");
        papers.setPaper(Collections.singletonList(paper));

        // writeObject throws NotSerializableException if any object it reaches, including the
        // single entry in each list, is not Serializable. The bytes themselves are discarded.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(rank);
        out.writeObject(papers);
        out.close();
    }

    private static CourseItem courseItem(String code, String name, String pinyin) {
        CourseItem item = new CourseItem();
        item.setCode(code);
        item.setName(name);
        item.setPinyin(pinyin);
        return item;
    }

    /** Logs the user in as the login would, opens SchoolActivity, taps an entry and opens the screen it starts. */
    private static Activity openFromSchool(String uid, int entry) throws ClassNotFoundException {
        // Login and uid are set before SchoolActivity is built, so that the screens it opens see
        // this user.
        UserSession.setLogin(true);
        UserSession.setUid(uid);
        Activity school = Robolectric.setupActivity(SchoolActivity.class);
        school.findViewById(entry).performClick();
        Intent next = shadowOf(school).getNextStartedActivity();
        // The started class is resolved by name, so callers get whichever screen the entry starts.
        // An unknown name throws ClassNotFoundException.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void pickFilter(Activity records, int position) {
        // The bar's right button opens the filter popup, and the latest popup window's content
        // holds its list.
        records.findViewById(R.id.bar_right_btn).performClick();
        ListView filter = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_student_filter);
        // Only a position is given; the view is null and the id 0.
        filter.performItemClick(null, position, 0);
        // Idles the looper for 50 ms so the filter's posted updates are applied before rows are
        // read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The text of one view in each row on screen of a list or grid */
    private static List<String> rows(Activity activity, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = (ViewGroup) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children currently laid out are read, and each must contain a TextView with
            // textId.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
