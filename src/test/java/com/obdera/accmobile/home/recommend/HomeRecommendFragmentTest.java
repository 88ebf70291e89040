/*
 * Tests the home tab of MainTabs under Robolectric against a local backend whose display-item
 * array the test holds, so a test can add an item and expect the next reload to show it. Setup
 * starts the main screen visible and waits until three titled rows are listed. Teardown destroys
 * the screen and trims the shared array back to its first three entries. The helpers read rows
 * from the recommend list's attached children, keeping only those that contain a display_title
 * view.
 */
package com.obdera.accmobile.home.recommend;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.ui.MainTabs;
import com.obdera.accmobile.home.utils.AdvertisementDialog;
import com.obdera.framework.util.ConfigUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HomeRecommendFragmentTest {

    private ActivityController<MainTabs> controller;
    /**
     * Tests add to this array and expect the next reload to show the new item, so the backend must
     * answer from it.
     */
    private JsonArray serverItems;

    @Before
    public void openHomeTab() throws Exception {
        serverItems = server.BackendServer.start().data().getAsJsonObject("homeDisplayItems").getAsJsonArray("EsselDisplayItem");
        // Cleared before MainTabs is built, so the screen starts with no stored column update
        // time.
        AppConfig.getInstance().setColumnUpdateTime("");
        controller = Robolectric.buildActivity(MainTabs.class).setup().visible();
        // Three is the backend's starting item count; fewer rows means loading is still pending.
        waitUntil(() -> titles().size() == 3);
    }

    @After
    public void close() {
        controller.destroy();
        // Removes entries from index 3 until three remain, so items added by the refresh tests do
        // not leak into the next test. For example, four items after a refresh test become three
        // once index 3 is removed.
        while (serverItems.size() > 3) {
            serverItems.remove(3);
        }
    }

    /** The home tab of the main screen lists the server's display items by their sort order; the column item carries the first columns. */
    @Test
    public void homeTabListsTheServersDisplayItems() {
        assertEquals(Arrays.asList("课程栏目", "名师推荐", "备考指南：初级会计实务"), titles());
        View columnRow = row(0);
        assertEquals("初级会计  中级会计", ((TextView) columnRow.findViewById(R.id.display_content)).getText().toString());
        assertEquals(View.VISIBLE, columnRow.findViewById(R.id.display_update).getVisibility());
    }

    /** The server's advertisement is due: the home tab pops it up, with its activity page. */
    @Test
    public void theDueAdvertisementPopsUp() throws Exception {
        waitUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent popup = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AdvertisementDialog.class.getName(), popup.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18090/coursefree/compare.html", popup.getStringExtra("h5Url"));
    }

    /** Pulling the list down reloads the display items from the server, with one request carrying the home's display id. */
    @Test
    public void pullToRefreshReloadsTheItems() throws Exception {
        // The added item has sort 0, which is expected to put it ahead of the others; the final
        // wait checks for it at position 0.
        serverItems.add(JsonParser.parseString("{\"type\":\"news\",\"title\":\"新课上线\",\"sort\":0}"));
        View list = controller.get().findViewById(R.id.lrlv_recomment_list);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves from y=150 to y=500 in steps of 50, eight events in all, a downward drag of 400
        // pixels from the down point at y=100.
        for (int y = 150; y <= 500; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The log is cleared just before the release, so only the requests caused by lifting the
        // finger are counted, not those from the first load.
        ShadowLog.clear();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 100, 500, 0));
        List<String> sent = ShadowLog.getLogsForTag("RequestTask").stream().map(log -> log.msg)
                .filter(url -> url.contains("/home/displayItems")).collect(Collectors.toList());
        // Exactly one matching request is expected: two would mean the release triggered the
        // reload twice.
        assertEquals(sent.toString(), 1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("disID=EsselDisplayItem"));

        waitUntil(() -> titles().get(0).equals("新课上线"));
    }

    /** Tapping the current home tab again posts "main_refresh": the list goes back to the top and reloads. */
    @Test
    public void tappingTheHomeTabAgainRefreshes() throws Exception {
        serverItems.add(JsonParser.parseString("{\"type\":\"news\",\"title\":\"新课上线\",\"sort\":0}"));
        controller.get().findViewById(R.id.tab_home).performClick();

        waitUntil(() -> titles().get(0).equals("新课上线"));
    }

    /** A failed column update check falls back to the local columns: the home tab still lists the display items. */
    @Test
    public void aFailedColumnCheckStillListsTheItems() throws Exception {
        // The screen built in setup is destroyed first. A new one is then built while the config
        // points GET_COLUMN_BREAK at a path the backend has no handler for.
        controller.destroy();
        Properties config = ConfigUtil.getInstance().getProperties();
        String path = config.getProperty("GET_COLUMN_BREAK");
        config.setProperty("GET_COLUMN_BREAK", "/home/columnBreakGone");
        // The finally block restores the original path even when the wait times out, so later
        // tests use the real endpoint.
        try {
            controller = Robolectric.buildActivity(MainTabs.class).setup().visible();
            waitUntil(() -> titles().size() == 3);
        } finally {
            config.setProperty("GET_COLUMN_BREAK", path);
        }
        assertEquals(Arrays.asList("课程栏目", "名师推荐", "备考指南：初级会计实务"), titles());
    }

    /**
     * Only children holding a display_title are counted, so header or footer views in the list do
     * not shift the index; index 0 is the first display item.
     */
    private View row(int index) {
        ViewGroup list = (ViewGroup) controller.get().findViewById(R.id.lrlv_recomment_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.display_title) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows.get(index);
    }

    /**
     * Reads only the rows currently attached to the list, so it reports the items laid out on
     * screen, not the adapter's full data.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        ViewGroup list = (ViewGroup) controller.get().findViewById(R.id.lrlv_recomment_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.display_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
