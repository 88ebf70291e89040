/*
 * Opens SelectContactActivity as logged-in user 1001 and checks that its follow list fills with
 * that user's follows from the server, under the title "选择联系人". Tapping a row should start
 * ChatActivity with the member id as the "identify" extra. The list loads asynchronously, so the
 * test waits for its rows before it reads or taps them.
 */
package com.obdera.accmobile.message.ui;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.timchat.ui.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectContactActivityTest {

    /** The follow tab lists the people the user follows, from the server; tapping one opens a chat with them. */
    @Test
    public void followTabListsTheUsersFollowsAndOpensAChat() throws Exception {
        server.BackendServer.start();
        // The activity loads follows only for a logged-in user, and it uses this uid for the
        // request.
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        SelectContactActivity activity = Robolectric.buildActivity(SelectContactActivity.class).setup().get();
        ListView follows = (ListView) activity.findViewById(R.id.lv_contacts);
        // The rows arrive from the network after setup, so the test waits for exactly two of them.
        waitUntil(() -> follows.getChildCount() == 2);

        assertEquals("选择联系人", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(Arrays.asList("李老师", "会计班主任"), rows(follows));
        // Position 1 is the second row, "会计班主任", whose member id is 2002.
        follows.performItemClick(follows.getChildAt(1), 1, 1);
        // Robolectric records the intent instead of starting the chat screen, so the test checks
        // only its target and extra.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2002", chat.getStringExtra("identify"));
    }

    /**
     * Assumes every row view is a single TextView; any other layout would fail the cast.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }
}
