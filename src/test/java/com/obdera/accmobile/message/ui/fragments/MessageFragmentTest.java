package com.obdera.accmobile.message.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.MainTabs;
import com.obdera.accmobile.login.activities.LoginFragment;
import com.obdera.accmobile.message.event.LoginStateMessage;
import com.obdera.accmobile.timchat.model.ImUserInfo;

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

    /** Logged out the messages tab shows the login page; the login event brings the IM page
     * and its IM login, logout the login page again and the IM logout. */
    @Test
    public void tabShowsLoginWhenLoggedOutAndImPageWhenLoggedIn() throws Exception {
        server.BackendServer.start();
        UserSession.setLogin(false);
        ActivityController<MainTabs> controller = Robolectric.buildActivity(MainTabs.class).setup();
        MainTabs tabs = controller.get();
        tabs.findViewById(R.id.tab_message).performClick();
        idle();
        MessageFragment messages = (MessageFragment) tabs.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_message));
        assertEquals(LoginFragment.class, shown(messages));
        assertEquals(View.GONE, messages.getView().findViewById(R.id.rl_title).getVisibility());

        UserSession.setLogin(true);
        UserSession.setUid("1001");
        EventBus.getDefault().post(new LoginStateMessage().setLogin(true), "tag_login_and_logout");
        idle();
        assertEquals(ImMessageFragment.class, shown(messages));
        assertEquals(View.VISIBLE, messages.getView().findViewById(R.id.rl_title).getVisibility());
        assertTrue(messages.getView().findViewById(R.id.view_im_header).isShown());
        assertEquals("1001", ImUserInfo.getInstance().getId());

        UserSession.setLogin(false);
        EventBus.getDefault().post(new LoginStateMessage().setLogin(false), "tag_login_and_logout");
        idle();
        assertEquals(LoginFragment.class, shown(messages));
        assertEquals(null, ImUserInfo.getInstance().getId());
        controller.pause().stop().destroy();
    }

    /** The one page in the tab's container */
    private static Class<?> shown(MessageFragment messages) {
        List<Fragment> pages = messages.getChildFragmentManager().getFragments();
        assertEquals(1, pages.size());
        assertTrue(pages.get(0).isVisible());
        return pages.get(0).getClass();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
