/*
 * Tests the share bridge that a ShareWebActivity page calls. The activity opens on an invite link,
 * and the WebView is found by walking the view tree. The object registered as
 * "JavaScriptInterface" is then invoked by reflection, as page script would call it. JSON that has
 * a "share" object must start a chooser whose inner send intent carries the title as subject and
 * the content plus url as text. JSON without that object must start nothing.
 */
package com.obdera.accmobile.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ShareWebActivityTest {

    /** The page's JavaScriptInterface.share(json) opens the share panel with the page's title, text and link. */
    @Test
    public void shareBridgeBuildsAShareFromPageJson() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareWebActivity.class)
                .putExtra("webUrl", "http://127.0.0.1:18090/personal/invitePage?f=1001&s=1&sid=s1");
        ShareWebActivity activity = Robolectric.buildActivity(ShareWebActivity.class, intent).setup().get();
        WebView webView = find(activity.getWindow().getDecorView());
        assertEquals("http://127.0.0.1:18090/personal/invitePage?f=1001&s=1&sid=s1", shadowOf(webView).getLastLoadedUrl());
        Object bridge = shadowOf(webView).getJavascriptInterface("JavaScriptInterface");
        // share is looked up by name on the bridge's runtime class, the way the WebView exposes it
        // to script. setAccessible lets the call go through even when the declaring class is not
        // public.
        Method share = bridge.getClass().getMethod("share", String.class);
        share.setAccessible(true);

        share.invoke(bridge, "{\"share\":{\"url\":\"http://127.0.0.1:18090/personal/invitePage?f=1001\","
                + "\"title\":\"邀请好友一起学习\",\"content\":\"学员1001邀请你一起学习\"}}");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("邀请好友一起学习", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the content, one space, then the url; the title goes only into the subject.
        assertEquals("学员1001邀请你一起学习 http://127.0.0.1:18090/personal/invitePage?f=1001",
                send.getStringExtra(Intent.EXTRA_TEXT));

        share.invoke(bridge, "{\"title\":\"no share object\"}");
        // getNextStartedActivity removes what it returns, so null here means the second call
        // started nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first WebView or null. For a non-group view the loop
     * condition fails at once, so leaves end the search without a cast.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
