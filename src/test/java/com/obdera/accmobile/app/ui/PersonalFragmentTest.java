/*
 * Drives the me tab of MainTabs against server.BackendServer. It covers the logged-in header data,
 * saving a nickname, the logged-out prompt, and a row that needs login. Login state is set on
 * UserSession before or after opening the tab. Each test opens its own activity, and the After
 * method tears it down.
 */
package com.obdera.accmobile.app.ui;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.ui.RecordActivity;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /**
     * Set by openMeTab; close needs it, so every test must call openMeTab.
     */
    private ActivityController<MainTabs> controller;
    private MainTabs tabs;

    @Before
    public void startServer() {
        server.BackendServer.start();
    }

    @After
    public void close() {
        // Walks the activity through pause, stop and destroy, so each test ends with its activity
        // torn down.
        controller.pause().stop().destroy();
    }

    /** Logged in, the me tab shows the user's nickname and account from the server and hides the title buttons. */
    @Test
    public void meTabShowsTheLoggedInUserFromTheServer() throws Exception {
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        UserSession.setUserName("student01");
        openMeTab();

        // Waits because the nickname arrives in a server reply on another thread; the account
        // below is checked only after that.
        waitUntil(() -> "小明".equals(text(R.id.persona_name)));
        assertEquals("student01", text(R.id.persona_account));
        assertEquals(View.GONE, tabs.findViewById(R.id.persona_login).getVisibility());
        assertEquals(View.GONE, MainTabs.getLeftButton().getVisibility());
        assertEquals(View.GONE, MainTabs.getRightButton().getVisibility());
    }

    /** With no nickname set yet, the me tab asks for one; the server saves it and the header shows it. */
    @Test
    public void nickNameFormSavesAndShowsTheNewNickname() throws Exception {
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        openMeTab();
        // Waiting for the first load means the later wait can only pass once the saved name comes
        // back.
        waitUntil(() -> "小明".equals(text(R.id.persona_name)));

        ((EditText) tabs.findViewById(R.id.nick_name_edit)).setText("明明同学");
        tabs.findViewById(R.id.nick_sex_female).performClick();
        tabs.findViewById(R.id.nick_name_submit).performClick();

        waitUntil(() -> "明明同学".equals(text(R.id.persona_name)));
        // start() is used here for its return value, whose data holds loginUsers; the female
        // choice is stored as "2".
        JsonObject user = server.BackendServer.start().data().getAsJsonArray("loginUsers").get(0).getAsJsonObject();
        assertEquals("明明同学", user.get("nickName").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        // Puts the record back to what the first test expects, since each test reaches the same
        // server data through start().
        user.addProperty("nickName", "小明");
        user.addProperty("sex", "1");
    }

    /** Logged out, the me tab shows the login prompt (no nickname form, also when tapped again), which opens the login screen. */
    @Test
    public void meTabShowsLoginPromptWhenLoggedOut() {
        openMeTab();
        tabs.findViewById(R.id.tab_my).performClick();
        // Tapping the tab again still does not add the nickname form to the hierarchy.
        assertEquals(null, tabs.findViewById(R.id.nick_name_edit));

        View prompt = tabs.findViewById(R.id.persona_login);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.persona_name).getVisibility());
        prompt.performClick();
        // getNextStartedActivity takes the intent that the click recorded.
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    /** A row needing login opens the login screen when logged out and its own screen when logged in. */
    @Test
    public void learnRecordRowNeedsLogin() {
        openMeTab();
        tabs.findViewById(R.id.learn_layout).performClick();
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // Login state is read at click time, so the same activity now opens RecordActivity without
        // being rebuilt.
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        tabs.findViewById(R.id.learn_layout).performClick();
        assertEquals(RecordActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    private void openMeTab() {
        controller = Robolectric.buildActivity(MainTabs.class).setup();
        tabs = controller.get();
        tabs.findViewById(R.id.tab_my).performClick();
        // Runs the work that the tab click posted before the test inspects any views.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) tabs.findViewById(id)).getText().toString();
    }
}
