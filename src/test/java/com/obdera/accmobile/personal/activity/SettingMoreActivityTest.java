package com.obdera.accmobile.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.MainTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingMoreActivityTest {

    /** The wipe row asks first; confirming deletes the app's files and login, then restarts the app. */
    @Test
    public void wipingLocalDataWaitsForTheConfirmDialog() throws Exception {
        UserSession.setLogin(true);
        SettingMoreActivity activity = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        File file = new File(activity.getFilesDir(), "notes.txt");
        new FileWriter(file).append("x").close();

        activity.findViewById(R.id.returnButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.call_dialog_content)).getText().toString().contains("警告"));
        assertTrue(file.exists());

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
