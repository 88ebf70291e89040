/*
 * Exercises the forum screens under Robolectric. Setup builds the signed topic-list URL with
 * ForumUrlFactory, opens it through WebRouter and replays the launched intent into a
 * ForumActivity. The tests check the loaded URL and that the backend accepts it, rebuild the
 * factory after clearing its static fields, feed a new intent into an open ForumBankActivity, and
 * follow a topic link to the topic page, where posting depends on the login state.
 */
package com.obdera.accmobile.home.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.home.forum.ForumUrl;
import com.obdera.accmobile.home.forum.ForumUrlFactory;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;
import com.obdera.web.bean.WebPageInfo;
import com.obdera.web.router.WebRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ForumActivityTest {

    /**
     * Holds the URL the factory produced in setup. Tests compare against it and also reuse it as
     * the page URL for the bank screen.
     */
    private String url;
    private ForumActivity forum;

    /** The forum's topic list, opened through WebRouter with the URL that ForumUrlFactory signs. */
    @Before
    public void openForum() {
        server.BackendServer.start();
        // The forumid parameter is attached to the shared enum constant before signing, so it
        // lands in the signed URL. Setup runs before every test, so the constructed-factory test
        // also sees forumid=12.
        ForumUrl.GET_TOPIC_TYPE_UR.addParam("forumid", "12");
        url = ForumUrlFactory.getInstance().getUrl(ForumUrl.GET_TOPIC_TYPE_UR);
        WebPageInfo page = new WebPageInfo();
        page.setUrl(url);
        page.setTitle("会计论坛");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebRouter.open(caller, page);
        // The intent WebRouter started carries the URL and title that the forum screen reads
        // during setup.
        forum = Robolectric.buildActivity(ForumActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** The page loads the signed URL, which the server accepts: it answers the forum's topics. */
    @Test
    public void forumPageLoadsItsSignedUrl() throws Exception {
        assertEquals(url, shadowOf((WebView) forum.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("会计论坛", ((TextView) forum.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(View.GONE, forum.findViewById(R.id.replyLayout).getVisibility());
        // Opens the URL with plain java.net outside the app, to show that the backend accepts the
        // signature and serves the topic list.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("初级会计交流：第三章怎么复习"));
        }
    }

    /** A factory made with its constructor, before any getInstance, signs the topic-list URL as getInstance's does. */
    @Test
    public void aConstructedFactoryBuildsTheUrl() {
        // Clearing the cached instance and its properties makes the constructor path load its
        // configuration itself, instead of reusing what getInstance loaded in setup.
        ReflectionHelpers.setStaticField(ForumUrlFactory.class, "instance", null);
        ReflectionHelpers.setStaticField(ForumUrlFactory.class, "properties", null);
        String built = new ForumUrlFactory().getUrl(ForumUrl.GET_TOPIC_TYPE_UR);
        assertTrue(built, built.startsWith("http://127.0.0.1:18090/forum/topicTypes?") && built.contains("forumid=12"));
    }

    /** The open question-bank forum page, handed a plain page after a topic page, shows the plain page's title and no reply bar or 写新帖. */
    @Test
    public void bankPageFollowsTheNewPage() {
        // The first intent shows a topic page titled 帖子详情, which is expected to have the reply bar
        // visible.
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), ForumBankActivity.class)
                .putExtra("url", url).putExtra("title", "帖子详情");
        ActivityController<ForumBankActivity> bank = Robolectric.buildActivity(ForumBankActivity.class, topic).setup();
        assertEquals(View.VISIBLE, bank.get().findViewById(R.id.replyLayout).getVisibility());

        // newIntent hands the intent to the running activity instead of building a new one, so
        // this checks that the screen updates its title and bars in place. The copy keeps the URL
        // and changes only the title.
        bank.newIntent(new Intent(topic).putExtra("title", "会计论坛"));
        assertEquals("会计论坛", ((TextView) bank.get().findViewById(R.id.bar_title)).getText().toString());
        assertEquals(View.GONE, bank.get().findViewById(R.id.replyLayout).getVisibility());
        assertEquals(View.GONE, bank.get().findViewById(R.id.bar_right_btn).getVisibility());
    }

    /** A topic link opens the topic page; writing a post there asks a logged-out user to log in, a logged-in one gets the editor. */
    @Test
    public void writingAPostNeedsLogin() {
        WebView webView = (WebView) forum.findViewById(R.id.webview);
        // Calls the web client directly, as the WebView would on a link tap. The link's path
        // carries forum 12 and topic 345, which reach the editor's extras below as forumId and
        // noteId.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://m.finance-school.example/bbs/forum-12/topic-345.html");
        Intent topic = shadowOf(forum).getNextStartedActivity();
        ForumActivity topicPage = Robolectric.buildActivity(ForumActivity.class, topic).setup().get();
        assertEquals("帖子详情", ((TextView) topicPage.findViewById(R.id.bar_title)).getText().toString());

        // The same topic page serves both branches. Logged out, the right bar button shows a toast
        // and starts the phone login screen. Logged in, the reply bar starts the editor.
        UserSession.setLogin(false);
        topicPage.findViewById(R.id.bar_right_btn).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(topicPage).getNextStartedActivity().getComponent().getClassName());

        UserSession.setLogin(true);
        topicPage.findViewById(R.id.replyLayout).performClick();
        Intent editor = shadowOf(topicPage).getNextStartedActivity();
        assertEquals(ForumEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("发表回帖", editor.getStringExtra("title"));
        assertEquals("12", editor.getStringExtra("forumId"));
        assertEquals("345", editor.getStringExtra("noteId"));
    }
}
