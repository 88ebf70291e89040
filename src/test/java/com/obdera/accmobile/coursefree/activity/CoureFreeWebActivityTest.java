/*
 * Checks that the course web screen, started through its static starter, loads the requested URL
 * in a JavaScript-enabled WebView, registers a JsBridge as "js" and shows the title bar's left
 * button. The intent the caller started is captured and then replayed into a fresh activity, so
 * the test runs on exactly the extras the starter writes.
 */
package com.obdera.accmobile.coursefree.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obdera.accmobile.R;
import com.obdera.web.js.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoureFreeWebActivityTest {

    /** The web screen loads the page its caller names, under the app's title bar, with its JS bridge given to the page as "js". */
    @Test
    public void loadsTheNamedPageWithItsJsBridge() {
        String url = "http://127.0.0.1:18090/coursefree/detail.html";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoureFreeWebActivity.startWebActivity(caller, url);
        // startWebActivity only records the launch on the caller's shadow. The web screen is built
        // from this captured intent, so any change to the starter's extras shows up in the
        // assertions below.
        Intent started = shadowOf(caller).getNextStartedActivity();
        CoureFreeWebActivity activity = Robolectric.buildActivity(CoureFreeWebActivity.class, started).setup().get();

        WebView webView = find(activity.getWindow().getDecorView());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getJavascriptInterface("js") instanceof JsBridge);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bar_left_btn).getVisibility());
    }

    /**
     * Searches the view tree depth-first and returns the first WebView it meets, or null when the
     * tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
