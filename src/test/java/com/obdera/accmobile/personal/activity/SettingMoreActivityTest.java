/*
 * Robolectric tests for the more-settings screen. The first test walks main tabs, then settings,
 * then more, then the send-log dialog. It polls for the success toast and reads the newest entry
 * the backend stub added to its "personalLogs" array. That entry must contain the me tab's earlier
 * myInfo request. The second test puts a file in the app's files directory and checks that the
 * wipe waits for the confirm dialog. It then checks that the toast, the logout, the restart into
 * MainTabs and the finish come in order as the main looper is advanced.
 */
package com.obdera.accmobile.personal.activity;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.MainTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingMoreActivityTest {

    /** With external storage, the app's log lines go to the log file, which 发送日志 › 发送 uploads to the server. */
    @Test
    public void sendLogUploadsTheAppsLog() throws Exception {
        // Mounted storage is set before anything logs, because log lines only reach the log file
        // when external storage is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Keeps a live reference to the stub's log array, so entries added by the upload show up
        // in it without fetching it again.
        JsonArray logs = server.BackendServer.start().data().getAsJsonArray("personalLogs");
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        ActivityController<MainTabs> controller = Robolectric.buildActivity(MainTabs.class).setup();
        MainTabs tabs = controller.get();
        tabs.findViewById(R.id.tab_my).performClick();
        tabs.findViewById(R.id.setting_layout).performClick();
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.more_setting).performClick();
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingMoreActivity.class.getName(), more.getComponent().getClassName());
        SettingMoreActivity activity = Robolectric.buildActivity(SettingMoreActivity.class, more).setup().get();

        activity.findViewById(R.id.sendlog).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.send_log_send).performClick();

        // The upload finishes off the main thread, so the test polls for the toast instead of
        // idling the looper once.
        waitUntil(() -> "上传日志成功".equals(ShadowToast.getTextOfLatestToast()));
        // Takes the last element as the newest upload. If the array were still empty, size() - 1
        // would be -1 and the get would throw.
        String sent = logs.get(logs.size() - 1).getAsJsonObject().get("content").getAsString();
        controller.pause().stop().destroy();
        assertTrue(sent.contains("/personal/myInfo?uid=1001"));
    }

    /** The wipe row asks first; confirming deletes the app's files and login, then restarts the app. */
    @Test
    public void wipingLocalDataWaitsForTheConfirmDialog() throws Exception {
        UserSession.setLogin(true);
        SettingMoreActivity activity = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        File file = new File(activity.getFilesDir(), "notes.txt");
        new FileWriter(file).append("x").close();

        // The returnButton row opens a warning dialog. The file is checked to still exist at this
        // point, so a wipe that skips confirmation would fail the test.
        activity.findViewById(R.id.returnButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.call_dialog_content)).getText().toString().contains("警告"));
        assertTrue(file.exists());

        // Files are deleted at once on confirm, and the toast appears after one idle. Logout and
        // the restart come only after a further one-second delay. Asserting that login is still
        // true between the two idles pins that delay.
        dialog.findViewById(R.id.call_dialog_confirm).performClick();
        assertFalse(file.exists());
        ShadowLooper.idleMainLooper();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserSession.isLogin());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(UserSession.isLogin());
        assertEquals(MainTabs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
