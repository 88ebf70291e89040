package com.obdera.accmobile.course.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.MainTabs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseMainFragmentTest {

    private MainTabs tabs;

    @Before
    public void logIn() {
        server.BackendServer.start();
        UserSession.setLogin(true);
        UserSession.setUid("1001");
    }

    /** The courses tab shows one page per course of the logged-in user, and the first course's coursewares. */
    @Test
    public void listsTheUsersCoursesFromTheServer() throws Exception {
        openCourseTab();
        waitUntil(() -> texts(tabs.findViewById(R.id.fi_mycourse_indicator)).size() == 2);
        assertEquals(Arrays.asList("初级会计实务", "经济法基础"), texts(tabs.findViewById(R.id.fi_mycourse_indicator)));
        waitUntil(() -> texts(tabs.findViewById(R.id.rcl_cware_list)).size() == 4);
        assertEquals("第一章 总论", texts(tabs.findViewById(R.id.rcl_cware_list)).get(0));
    }

    private void openCourseTab() {
        tabs = Robolectric.buildActivity(MainTabs.class).setup().get();
        tabs.findViewById(R.id.tab_course).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the TextViews under a view, in order */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
