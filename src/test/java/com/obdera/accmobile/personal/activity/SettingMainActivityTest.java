/*
 * Robolectric tests for the settings screen. One test follows the real path from the main tabs' me
 * tab into settings. It checks that logging out clears UserSession and finishes the screen. It
 * also checks that a LoginStateMessage goes out on the "tag_login_and_logout" EventBus tag. The
 * other test checks that the push checkbox shows AppConfig's push flag and writes it back.
 */
package com.obdera.accmobile.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.MainTabs;
import com.obdera.accmobile.message.event.LoginStateMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class SettingMainActivityTest {

    /** What the message tabs hear: the login state posted on "tag_login_and_logout". */
    public static class MessageTab {
        /**
         * Stays null until a post arrives. The logout test dereferences it, so a missing post
         * fails there with a NullPointerException rather than a plain assertion failure.
         */
        LoginStateMessage heard;

        @Subscriber(tag = "tag_login_and_logout")
        public void onLoginState(LoginStateMessage message) {
            heard = message;
        }
    }

    /** Settings open from the me tab; logging out there ends the session and tells the message tabs. */
    @Test
    public void logoutFromSettingsPostsLoggedOutToTheMessageTabs() {
        // The backend stub starts, and the login and uid are set, before any activity is built.
        // This way the tabs come up in their logged-in state.
        server.BackendServer.start();
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        ActivityController<MainTabs> tabs = Robolectric.buildActivity(MainTabs.class).setup();
        tabs.get().findViewById(R.id.tab_my).performClick();
        tabs.get().findViewById(R.id.setting_layout).performClick();
        // The settings intent is taken from what the tabs actually started. That checks the
        // navigation itself and passes the real extras on to the settings activity.
        Intent settings = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(SettingMainActivity.class.getName(), settings.getComponent().getClassName());
        SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class, settings).setup().get();
        MessageTab messageTab = new MessageTab();
        EventBus.getDefault().register(messageTab);

        activity.findViewById(R.id.tv_loginout).performClick();

        // The bus subscriber is removed before the asserts run, so a failing assertion cannot
        // leave it registered on the default bus for later tests.
        EventBus.getDefault().unregister(messageTab);
        tabs.pause().stop().destroy();
        assertFalse(messageTab.heard.isLogin());
        assertFalse(UserSession.isLogin());
        assertTrue(activity.isFinishing());
    }

    /** The push switch shows the saved choice and saves the new one. */
    @Test
    public void pushSwitchSavesTheChoice() {
        CheckBox push = open().findViewById(R.id.message_check);
        // Assumes the saved push flag starts out on. The second open() builds a fresh activity, so
        // seeing it unchecked shows the choice was read back from AppConfig and not kept in the
        // old view.
        assertTrue(push.isChecked());

        push.performClick();
        assertFalse(AppConfig.getInstance().isPushOpen());
        push = open().findViewById(R.id.message_check);
        assertFalse(push.isChecked());

        push.performClick();
        assertTrue(AppConfig.getInstance().isPushOpen());
    }

    /**
     * Builds a settings activity with no intent extras and runs it through setup(), so its views
     * exist.
     */
    private SettingMainActivity open() {
        return Robolectric.buildActivity(SettingMainActivity.class).setup().get();
    }
}
