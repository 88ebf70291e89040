/*
 * Drives the question-detail screen under Robolectric against a local backend started before each
 * test. The tests check the screen's title texts, the URL its embedded web view loads, the exam
 * question fetched after setup, and how the ask button decides between opening the ask screen and
 * refusing. Each test logs in, then open() sets the uid whose quota the backend answers and builds
 * the activity from a fixed set of extras. Asynchronous results are awaited with waitUntil rather
 * than asserted right after the action.
 */
package com.obdera.accmobile.faq.activities;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.faq.entity.FaqAskInfo;
import com.obdera.web.widget.X5ProgressWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaqQuestionInfoActivityTest {

    /**
     * The wildcard is needed because the activity class is generic. open() assigns a new activity
     * on every call.
     */
    private FaqQuestionInfoActivity<?> activity;

    @Before
    public void logIn() {
        // The backend and the session are set up before any screen is built, because the screens
        // request data and read the login while loading.
        server.BackendServer.start();
        UserSession.setLogin(true);
        UserSession.setUserName("zhang");
    }

    /** The detail of a question on an original exam question: its title, the question from the server, and the answers page. */
    @Test
    public void showsTheQuestionDetail() throws Exception {
        open("1001");
        assertEquals("查看原题", text(R.id.bar_title));
        assertEquals("针对#存货的初始计量包括哪些#提问", text(R.id.faq_ques_title_tv));
        String page = shadowOf(webView()).getLastLoadedUrl();
        // Only the prefix and three query pairs are checked, so parameter order and any extra
        // parameters do not matter. qNo comes from the questionID extra and siteCourseID from
        // boardID.
        assertTrue(page, page.startsWith("http://127.0.0.1:18090/faq/detail?") && page.contains("qNo=q100")
                && page.contains("siteCourseID=b01") && page.contains("topicID=t1"));

        // The exam question arrives over the network after setup, so its view may not exist yet.
        // Waiting for the view rather than its text keeps text() from casting a null view.
        waitUntil(() -> activity.findViewById(R.id.exam_question_content) != null);
        assertEquals("下列各项中，属于流动资产的是（ ）。", text(R.id.exam_question_content));
        assertEquals("答案：A\n解析：存货属于流动资产。", text(R.id.exam_question_answer));
    }

    /** A user without a bought course but with free questions left may ask: the ask screen opens with the question's data. */
    @Test
    public void askingWithFreeQuotaOpensTheAskScreen() throws Exception {
        open("1001");
        activity.findViewById(R.id.faq_ques_ask_btn).performClick();

        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FaqAskActivity.class.getName(), ask.getComponent().getClassName());
        FaqAskInfo info = (FaqAskInfo) ask.getSerializableExtra("askinfo");
        assertEquals("7", info.getCategoryId());
        assertEquals("存货的初始计量包括哪些", info.getTitle());
    }

    /** Without a bought course and with no free questions left, asking is refused. */
    @Test
    public void askingWithoutQuotaIsRefused() throws Exception {
        // Only the uid differs between the two asking tests: 3002 is the account the backend
        // answers with no free questions left, and 1001 is one with quota.
        open("3002");
        activity.findViewById(R.id.faq_ques_ask_btn).performClick();

        waitUntil(() -> "免费答疑次数已用完，购买该课程后可以继续提问".equals(ShadowToast.getTextOfLatestToast()));
        // This is checked after the toast appears, so a refusal that also started the ask screen
        // would still fail here.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    private void open(String uid) {
        // The uid is set before the activity is built, so the screen's first requests go out under
        // it.
        UserSession.setUid(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaqQuestionInfoActivity.class);
        intent.putExtra("boardID", "b01");
        intent.putExtra("categoryID", "7");
        intent.putExtra("majorID", "m1");
        intent.putExtra("title", "存货的初始计量包括哪些");
        intent.putExtra("questionID", "q100");
        intent.putExtra("source", "");
        intent.putExtra("questionFlag", "0");
        intent.putExtra("topicID", "t1");
        activity = Robolectric.buildActivity(FaqQuestionInfoActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The platform WebView sits inside X5ProgressWebView's public x5WebView field, so the outer id
     * alone does not reach the shadow that records loaded URLs.
     */
    private WebView webView() {
        return ((X5ProgressWebView) activity.findViewById(R.id.faq_ques_web)).x5WebView;
    }
}
