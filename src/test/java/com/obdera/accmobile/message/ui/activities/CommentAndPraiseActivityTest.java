/*
 * Follows a reply thread through two screens as logged-in user 1001. The replies list comes from
 * the server, a tap yields the intent for the detail screen, and the test builds that screen
 * itself from the intent. On the detail screen it types and sends a reply and waits for it to be
 * listed. Rows are read as plain text views, and each step waits because the lists fill from
 * network answers.
 */
package com.obdera.accmobile.message.ui.activities;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentAndPraiseActivityTest {

    /** "回复我的" lists the replies to the user; one opens its thread, where a reply sent is listed under it. */
    @Test
    public void replyIsSentAndListed() throws Exception {
        server.BackendServer.start();
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        // Type "1" selects the replies list, titled "回复我的".
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentAndPraiseActivity.class).putExtra("type", "1");
        CommentAndPraiseActivity replies = Robolectric.buildActivity(CommentAndPraiseActivity.class, open).setup().get();
        ListView list = (ListView) replies.findViewById(R.id.lv_comment_praise);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("回复我的", ((TextView) replies.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("李老师：第3章的笔记写得很好", ((TextView) list.getChildAt(0)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The tap only records the intent, so the detail screen is built by hand from that intent
        // to keep its extras.
        Intent thread = shadowOf(replies).getNextStartedActivity();
        CommentAndPraiseDetailActivity detail = Robolectric.buildActivity(CommentAndPraiseDetailActivity.class, thread)
                .setup().get();
        waitUntil(() -> rows(detail).size() == 1);
        EditText input = (EditText) detail.findViewById(R.id.et_comment_input);
        // The hint names the author of the reply being answered.
        assertEquals("回复 李老师：", input.getHint().toString());
        input.setText("谢谢老师");
        detail.findViewById(R.id.btn_comment_send).performClick();
        // The sent reply is shown only after the server answers, so the test waits for the second
        // row.
        waitUntil(() -> rows(detail).size() == 2);

        assertEquals("王小明：谢谢老师", rows(detail).get(1));
        // The input is cleared once the reply has been sent.
        assertEquals("", input.getText().toString());
    }

    /**
     * Reads the text of each child of the first child under ll_lv_container. While the container
     * is missing or empty it returns an empty list, so waitUntil can poll before the list is
     * built.
     */
    private static List<String> rows(CommentAndPraiseDetailActivity detail) {
        List<String> rows = new ArrayList<>();
        ViewGroup container = (ViewGroup) detail.findViewById(R.id.ll_lv_container);
        if (container != null && container.getChildCount() > 0) {
            ViewGroup component = (ViewGroup) container.getChildAt(0);
            for (int i = 0; i < component.getChildCount(); i++) {
                rows.add(((TextView) component.getChildAt(i)).getText().toString());
            }
        }
        return rows;
    }
}
