package com.telnofen.questionlibray.phone.ui;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telnofen.questionlibray.R;
import com.telnofen.questionlibray.common.helper.QuestionNavigator;
import com.telnofen.questionlibray.common.util.TabHintPreference;
import com.telnofen.questionlibray.common.util.TopicListPreference;
import com.telnofen.questionlibray.topic.entity.TopicLibBean;
import com.telnofen.questionlibray.topic.net.parser.TopicParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionMainActivityTest {

    private ActivityController<QuestionMainActivity> controller;
    private QuestionMainActivity activity;

    @Before
    public void startServer() {
        server.BackendServer.start();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The navigator opens the library; it opens on the recommend tab, showing the recommended questions. */
    @Test
    public void opensOnRecommendTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QuestionNavigator.open(app, "1001");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QuestionMainActivity.class.getName(), started.getComponent().getClassName());
        open(started);

        assertTrue(fragment("RecommendFragment").isVisible());
        assertEquals(1f, activity.findViewById(R.id.tv_main_recommend).getAlpha(), 0f);
        assertEquals(0.6f, activity.findViewById(R.id.tv_main_topic).getAlpha(), 0f);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_line_recommend).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.v_line_expert).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_main_quest).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_main_type).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_main_fire).getVisibility());
        waitUntil(() -> rows("RecommendFragment").size() == 2);
        assertEquals(Arrays.asList("存货跌价准备什么时候计提？", "小规模纳税人增值税怎么算？"), rows("RecommendFragment"));
    }

    /** Tapping the tabs shows their fragments, moves the underline and clears the tabs' hints. */
    @Test
    public void switchesTabs() throws Exception {
        open(null);
        Fragment recommend = fragment("RecommendFragment");

        activity.findViewById(R.id.tv_main_topic).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment("TopicFragment").isVisible());
        assertFalse(recommend.isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_line_topic).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_main_quest).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_main_fire).getVisibility());
        assertTrue(TabHintPreference.isTopicClicked(activity));
        waitUntil(() -> rows("TopicFragment").size() == 3);

        activity.findViewById(R.id.tv_main_expert).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment("ExpertFragment").isVisible());
        assertEquals(1f, activity.findViewById(R.id.tv_main_expert).getAlpha(), 0f);
        assertTrue(activity.findViewById(R.id.iv_main_type).isEnabled());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_main_new).getVisibility());
        assertTrue(TabHintPreference.isExpertClicked(activity));

        activity.findViewById(R.id.tv_main_recommend).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(recommend.isVisible());
        assertFalse(fragment("ExpertFragment").isVisible());
        assertFalse(activity.findViewById(R.id.iv_main_type).isEnabled());
    }

    /** Recreated (a rotation) on the topic tab, the screen opens on the recommend tab with the restored topic tab hidden. */
    @Test
    public void recreatedOnTopicTabOpensOnRecommendTab() throws Exception {
        open(null);
        activity.findViewById(R.id.tv_main_topic).performClick();
        ShadowLooper.idleMainLooper();

        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertTrue(fragment("RecommendFragment").isVisible());
        assertFalse(fragment("TopicFragment").isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_line_recommend).getVisibility());
    }

    /** Opening the screen loads the topic list and caches it for the expert filter. */
    @Test
    public void loadsAndCachesTopicList() throws Exception {
        open(null);
        waitUntil(() -> !TopicListPreference.getTopicListJson(activity).isEmpty());

        List<String> names = new ArrayList<>();
        for (TopicLibBean topic : new TopicParser<TopicLibBean>().parse(TopicListPreference.getTopicListJson(activity))) {
            names.add(topic.getTopicName());
        }
        assertEquals(Arrays.asList("初级会计实务", "经济法基础", "税法"), names);
    }

    /**
     * The expert tab's filter shows nothing while no topic list is cached; once it is, the filter lists "全部" and the
     * cached topics; choosing one lists that topic's experts.
     */
    @Test
    public void expertFilterPostsChosenTopic() throws Exception {
        open(null);
        waitUntil(() -> !TopicListPreference.getTopicListJson(activity).isEmpty());
        String json = TopicListPreference.getTopicListJson(activity);
        activity.findViewById(R.id.tv_main_expert).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> rows("ExpertFragment").size() == 3);

        TopicListPreference.setTopicListJson(activity, "");
        activity.findViewById(R.id.iv_main_type).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        TopicListPreference.setTopicListJson(activity, json);

        activity.findViewById(R.id.iv_main_type).performClick();
        ShadowLooper.idleMainLooper();
        ListView topics = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_topic_list);
        assertEquals(4, topics.getCount());
        assertEquals("全部", ((TopicLibBean) topics.getItemAtPosition(0)).getTopicName());
        topics.performItemClick(topics.getChildAt(2), 2, 2);

        waitUntil(() -> rows("ExpertFragment").size() == 2);
        assertEquals(Arrays.asList("王老师", "张老师"), rows("ExpertFragment"));
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(QuestionMainActivity.class, intent).setup();
        activity = controller.get();
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The rows of a tab fragment's list */
    private List<String> rows(String tag) {
        ListAdapter adapter = ((ListView) fragment(tag).getView().findViewById(R.id.lv_question_list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }
}
