/*
 * Drives the scan screen under Robolectric against the local backend server. Each scan types a
 * code into the scan field, taps query and waits until the count line has text. It then reads the
 * chapter layout and the question and point lists child by child. scanCount takes the expected
 * scan count from the server's own data for CODE, so the check follows the stored value. The
 * second test taps list rows and inspects the intents the activity starts, switching UserSession's
 * login flag between the taps.
 */
package com.obdera.accmobile.scan.ui;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;
import com.obdera.accmobile.scan.entity.ScanQuestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A phone's screen height, so that both lists show all their rows */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h760dp")
public class ScanMainActivityTest {

    /**
     * scanCount looks this exact string up in the server's scanPages, so changing it needs a
     * matching page there.
     */
    private static final String CODE = "ACC-2024-0032";
    private ScanMainActivity activity;

    @Before
    public void open() {
        // Started before the activity is built, so the server is up before any scan is sent.
        server.BackendServer.start();
        activity = Robolectric.buildActivity(ScanMainActivity.class).setup().get();
    }

    /** A scanned code asks the server and shows the page's scan count, page, chapters, questions and points. */
    @Test
    public void scannedCodeShowsChaptersQuestionsAndPoints() throws Exception {
        // A first scan of a different page fills the screen beforehand. The later checks on
        // chapterNameLay therefore also prove that the second scan replaces these views rather
        // than adding to them.
        scan("ACC-2024-0001");
        assertEquals(Arrays.asList("初级会计实务 前言"), texts(R.id.chapterNameLay));
        assertEquals(View.GONE, activity.findViewById(R.id.scan_question_listView).getVisibility());

        // Read before scanning, because the screen shows one more than the stored count: a stored
        // 41 gives "您是第42次扫描的学员，继续加油！".
        int count = scanCount() + 1;
        scan(CODE);
        assertEquals("您是第" + count + "次扫描的学员，继续加油！", text(R.id.scanCountView));
        assertEquals("32", text(R.id.page_index_txt));
        assertEquals(Arrays.asList("第二章 资产", "第一节 货币资金"), texts(R.id.chapterNameLay));
        assertEquals(Arrays.asList("1. 下列各项中，应通过“其他货币资金”科目核算的是（ ）。",
                "2. 企业现金清查中发现的现金短缺，无法查明原因的，应计入（ ）。"), texts(R.id.scan_question_listView));
        assertEquals(Arrays.asList("库存现金的清查"), texts(R.id.scan_point_listView));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_point_title).getVisibility());
    }

    /** A question row opens its detail when logged in; a point row opens the login screen, which is told where to go. */
    @Test
    public void rowsOpenTheirDetailOrLogin() throws Exception {
        scan(CODE);
        // Login is set only after the scan, so only the taps depend on it. Position 1 is the
        // second question, whose answer text is checked on the detail screen.
        UserSession.setLogin(true);
        click(R.id.scan_question_listView, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanQuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Building the detail screen from the very intent the tap produced shows that its extras
        // alone are enough to render the answer.
        ScanQuestionDetailActivity detailScreen = Robolectric.buildActivity(ScanQuestionDetailActivity.class, detail).setup().get();
        assertEquals("无法查明原因的现金短缺，经批准后计入管理费用。",
                ((TextView) detailScreen.findViewById(R.id.tv_scan_detail_content)).getText().toString());
        assertTrue(detail.getSerializableExtra("scanQuestion") instanceof ScanQuestion);

        // Logged out, a point row goes to login instead of its detail. The extras carry the screen
        // to continue to, the int 6 and the point and result to hand on. The default of 0 makes a
        // missing "login" extra fail.
        UserSession.setLogin(false);
        click(R.id.scan_point_listView, 0);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(ScanPointDetailActivity.class, login.getSerializableExtra("classStr"));
        assertEquals(6, login.getIntExtra("login", 0));
        assertTrue(login.hasExtra("scanPoint") && login.hasExtra("scanResult"));
    }

    private void scan(String code) throws InterruptedException {
        TextView countView = (TextView) activity.findViewById(R.id.scanCountView);
        // Cleared first so that the wait below cannot be satisfied by the previous scan's text.
        // Without this, a second scan in a test would return before its reply arrives.
        countView.setText("");
        ((EditText) activity.findViewById(R.id.et_scan_code)).setText(code);
        activity.findViewById(R.id.tv_scan_query).performClick();
        // Returns once the reply has filled the count line. The looper is then idled so that
        // posted list and layout updates land before the assertions.
        waitUntil(() -> countView.getText().length() > 0);
        ShadowLooper.idleMainLooper();
    }

    private int scanCount() {
        // Scans the server's scanPages for the page whose code equals CODE. If none matches, it
        // throws an AssertionError naming the code, so a missing fixture fails the test instead of
        // yielding a count.
        for (JsonElement page : server.BackendServer.start().data().getAsJsonArray("scanPages")) {
            if (page.getAsJsonObject().get("code").getAsString().equals(CODE)) {
                return page.getAsJsonObject().get("scanCount").getAsInt();
            }
        }
        throw new AssertionError(CODE);
    }

    private void click(int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Position doubles as the row id. Child index equals position only because the list is
        // unscrolled and the tall screen keeps every row laid out.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the rows a list or layout shows */
    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        ViewGroup group = (ViewGroup) activity.findViewById(id);
        // Every child of the group must be a TextView, or the cast throws ClassCastException.
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
