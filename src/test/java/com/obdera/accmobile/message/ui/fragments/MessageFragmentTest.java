/*
 * Runs the messages tab of MainTabs through login and logout and checks which single page its
 * child fragment manager shows: LoginFragment when logged out, ImMessageFragment when logged in.
 * It also checks the unread badge that pushes raise. Login and logout happen on other screens
 * while MainTabs is paused, saved and stopped, as it would be in the background, and each of those
 * screens is built by hand from the intent MainTabs started. Pushes go through
 * PushManager.deliver, and opening a notice fires the stored notification's content intent, whose
 * id is the push id's hashCode. The idle helper runs the main looper and sleeps so that network
 * and event work can finish.
 */
package com.obdera.accmobile.message.ui.fragments;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.MainTabs;
import com.obdera.accmobile.login.activities.LoginAccountActivity;
import com.obdera.accmobile.login.activities.LoginFragment;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.accmobile.message.event.LoginStateMessage;
import com.obdera.accmobile.personal.activity.SettingMainActivity;
import com.obdera.accmobile.timchat.model.ImUserInfo;
import com.obdera.jpush.manager.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** Logged out the messages tab shows the login form; logging in from it (the tab stopped behind the
     * login screen) brings the IM page, its IM login and a working unread badge; logging out in the
     * settings the login form again, and logging in from it again keeps the badge working. */
    @Test
    public void loginAndLogoutBehindOtherScreensSwitchTheTab() throws Exception {
        server.BackendServer.start();
        // Starting logged out makes the tab show the login form.
        UserSession.setLogin(false);
        ActivityController<MainTabs> controller = Robolectric.buildActivity(MainTabs.class).setup();
        MainTabs tabs = controller.get();
        MessageFragment messages = openMessagesTab(tabs);
        assertEquals(LoginFragment.class, shown(messages));
        // The title bar is hidden while the login form is shown.
        assertEquals(View.GONE, messages.getView().findViewById(R.id.rl_title).getVisibility());

        loginFromTheTab(controller, messages);
        assertEquals(ImMessageFragment.class, shown(messages));
        assertEquals(View.VISIBLE, messages.getView().findViewById(R.id.rl_title).getVisibility());
        assertTrue(messages.getView().findViewById(R.id.view_im_header).isShown());
        // The account login also logs the user into IM with uid 1001.
        assertEquals("1001", ImUserInfo.getInstance().getId());
        PushManager.getInstance().deliver(tabs, "tab-login-1", "一");
        PushManager.getInstance().deliver(tabs, "tab-login-2", "二");
        idle();
        // Two delivered pushes and none opened give a badge of 2; opening one brings it to 1.
        assertEquals("2", badge(tabs));
        openNotice(tabs, "tab-login-1");
        assertEquals("1", badge(tabs));

        tabs.findViewById(R.id.tab_my).performClick();
        tabs.findViewById(R.id.setting_layout).performClick();
        Intent settingsAsked = shadowOf(tabs).getNextStartedActivity();
        // Opening settings sends MainTabs to the background, saving its state, just as a real
        // switch would.
        controller.pause().saveInstanceState(new Bundle()).stop();
        ActivityController<SettingMainActivity> settings = Robolectric.buildActivity(SettingMainActivity.class, settingsAsked).setup();
        settings.get().findViewById(R.id.tv_loginout).performClick();
        // Logging out closes the settings screen.
        assertTrue(settings.get().isFinishing());
        settings.pause().stop().destroy();
        controller.restart().resume();
        openMessagesTab(tabs);
        assertEquals(LoginFragment.class, shown(messages));
        // Logout also clears the IM user id.
        assertEquals(null, ImUserInfo.getInstance().getId());

        loginFromTheTab(controller, messages);
        PushManager.getInstance().deliver(tabs, "tab-login-3", "三");
        idle();
        // tab-login-2 was still unread before the logout, and with tab-login-3 the badge shows 2.
        // The unread count therefore survives logout and login.
        assertEquals("2", badge(tabs));
        openNotice(tabs, "tab-login-2");
        openNotice(tabs, "tab-login-3");
        // Once both notices are opened the badge is hidden, not shown as 0.
        assertEquals(View.GONE, tabs.findViewById(R.id.tv_unread_notice).getVisibility());
        controller.pause().stop().destroy();
    }

    /** Logged out, a resume keeps the tab's login form with what was typed in it; the login's events put
     * in one IM page, and a later login event keeps that same page. */
    @Test
    public void switchesKeepTheTabsOwnPages() throws Exception {
        server.BackendServer.start();
        UserSession.setLogin(false);
        ActivityController<MainTabs> controller = Robolectric.buildActivity(MainTabs.class).setup();
        MainTabs tabs = controller.get();
        MessageFragment messages = openMessagesTab(tabs);
        ((EditText) messages.getView().findViewById(R.id.et_login_phone_num)).setText("13800001111");
        // A pause and resume while logged out must not replace the login form, so the typed number
        // is still there.
        controller.pause().resume();
        idle();
        assertEquals(LoginFragment.class, shown(messages));
        assertEquals("13800001111", ((EditText) messages.getView().findViewById(R.id.et_login_phone_num)).getText().toString());

        // The session is set directly, and postLogin only sends the events that a login screen
        // would send.
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        postLogin();
        assertEquals(ImMessageFragment.class, shown(messages));
        Fragment im = messages.getChildFragmentManager().getFragments().get(0);
        postLogin();
        assertEquals(ImMessageFragment.class, shown(messages));
        // The second login event keeps the same IM page instance and does not create a new one.
        assertSame(im, messages.getChildFragmentManager().getFragments().get(0));
        controller.pause().stop().destroy();
    }

    /** Taps the messages tab and gives its fragment */
    private static MessageFragment openMessagesTab(MainTabs tabs) throws Exception {
        // The tab's fragment is tagged with the tab view's id written as a string.
        tabs.findViewById(R.id.tab_message).performClick();
        idle();
        return (MessageFragment) tabs.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_message));
    }

    /** What a login screen posts on success */
    private static void postLogin() throws Exception {
        // Posts the login result and the login-state change under the tags the tab subscribes to,
        // then runs the looper so they are handled.
        EventBus.getDefault().post(new LoginResultBuilder(), "login_success");
        EventBus.getDefault().post(new LoginStateMessage().setLogin(true), "tag_login_and_logout");
        idle();
    }

    /** The login form's 账号密码登录, with MainTabs stopped behind the login screen */
    private static void loginFromTheTab(ActivityController<MainTabs> controller, MessageFragment messages) throws Exception {
        messages.getView().findViewById(R.id.tv_login_account).performClick();
        Intent asked = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().saveInstanceState(new Bundle()).stop();
        ActivityController<LoginAccountActivity> login = Robolectric.buildActivity(LoginAccountActivity.class, asked).setup();
        ((EditText) login.get().findViewById(R.id.et_login_username)).setText("student01");
        ((EditText) login.get().findViewById(R.id.et_login_psw)).setText("pass1234");
        // Runs main-looper tasks due within the next second before the login button is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        login.get().findViewById(R.id.btn_login).performClick();
        // The login screen finishes itself once the login succeeds, which is the signal that it is
        // done.
        waitUntil(() -> login.get().isFinishing());
        login.pause().stop().destroy();
        // The login screen is torn down before MainTabs restarts, as it would be on returning to
        // it.
        controller.restart().resume();
        idle();
    }

    private static String badge(MainTabs tabs) {
        TextView badge = tabs.findViewById(R.id.tv_unread_notice);
        // The badge must be visible before its text counts, so a hidden badge fails here instead
        // of returning stale text.
        assertEquals(View.VISIBLE, badge.getVisibility());
        return badge.getText().toString();
    }

    private static void openNotice(MainTabs tabs, String pushId) throws Exception {
        NotificationManager notices = (NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE);
        // Finds the notification by pushId.hashCode() and fires its content intent, the same as
        // tapping the notice.
        shadowOf(notices).getNotification(pushId.hashCode()).contentIntent.send();
        idle();
    }

    /** A push that the push platform hands to the app shows on the IM page's badge; opening its notice reads it. */
    @Test
    public void aDeliveredPushShowsOnTheBadgeUntilItsNoticeIsOpened() throws Exception {
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        ActivityController<MainTabs> controller = Robolectric.buildActivity(MainTabs.class).setup();
        MainTabs tabs = controller.get();
        openMessagesTab(tabs);
        // No push has arrived yet, so the badge starts hidden.
        assertEquals(View.GONE, tabs.findViewById(R.id.tv_unread_notice).getVisibility());

        PushManager.getInstance().deliver(tabs, "push-1", "新课程已上线");
        idle();
        assertEquals("1", badge(tabs));

        NotificationManager notices = (NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice posted for the push carries the push text as its content text.
        assertEquals("新课程已上线", shadowOf(shadowOf(notices).getNotification("push-1".hashCode())).getContentText().toString());
        openNotice(tabs, "push-1");
        assertEquals(View.GONE, tabs.findViewById(R.id.tv_unread_notice).getVisibility());
        controller.pause().stop().destroy();
    }

    /** The one page in the tab's container */
    private static Class<?> shown(MessageFragment messages) {
        // Fails unless exactly one page is present and visible, so a leftover or doubled page is
        // caught.
        List<Fragment> pages = messages.getChildFragmentManager().getFragments();
        assertEquals(1, pages.size());
        assertTrue(pages.get(0).isVisible());
        return pages.get(0).getClass();
    }

    /**
     * Twenty rounds of advancing the looper 50 ms and sleeping 50 ms, about a second in all, for
     * network replies and events.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
