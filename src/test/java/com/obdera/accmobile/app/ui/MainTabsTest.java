/*
 * Checks that the manifest's launcher is MainTabs, that the application object is a
 * ModelApplication, and that a freshly set-up MainTabs shows the four bottom tab labels.
 */
package com.obdera.accmobile.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obdera.accmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void launcherOpensMainTabsWithFourTabs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainTabs.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof ModelApplication);

        // Built from the launcher intent itself, so the test covers what a real launch delivers.
        MainTabs tabs = Robolectric.buildActivity(MainTabs.class, launch).setup().get();
        // Labels are compared as exact strings, so any change to the tab texts in resources fails
        // here.
        assertEquals("首页", ((TextView) tabs.findViewById(R.id.tab_home)).getText().toString());
        assertEquals("课程", ((TextView) tabs.findViewById(R.id.tab_course)).getText().toString());
        assertEquals("消息", ((TextView) tabs.findViewById(R.id.tab_message)).getText().toString());
        assertEquals("我的", ((TextView) tabs.findViewById(R.id.tab_my)).getText().toString());
    }
}
