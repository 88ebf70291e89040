package com.obdera.accmobile.player.ui;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.db.BuyRecords;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.CourseLesson;
import com.obdera.classroom.cdelplayer.paper.PaperForClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private static final String CWARE = "{\"icon\":\"p101\",\"title\":\"acc\",\"typeCode\":\"acc101\",\"typeName\":\"cw101\","
            + "\"unit\":\"http://127.0.0.1:18090/cware/acc101\",\"chapter\":\"第一讲 会计概述\",\"grade\":\"1\",\"courseType\":0}";

    private ActivityController<PlayerActivity> controller;
    private PlayerActivity activity;

    @Before
    public void logIn() {
        server.BackendServer.start();
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        UserSession.setSessionId("s1001");
        UserSession.setBuy(true);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** A courseware tap opens the player: its knowledge points come from the server; a point plays its video and shows its handout. */
    @Test
    public void opensCoursewareAndPlaysATappedPoint() throws Exception {
        open(null);
        assertEquals("第一讲 会计概述", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
        waitUntil(() -> texts(activity.findViewById(R.id.player_list_recycler)).contains("第一章 总论"));

        tap(row("第一章 总论"));
        waitUntil(() -> row("知识点  会计的职能") != null);
        row("知识点  会计的职能").performClick();

        VideoView video = (VideoView) activity.findViewById(R.id.player_video);
        assertEquals("http://127.0.0.1:18090/cware/acc101/v1011.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals(301000, video.getCurrentPosition());
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("第二节 会计的职能：会计的基本职能是核算和监督。"));
    }

    /** The settings panel's speed, font size and paper colour are kept: a reopened panel and the handout show them. */
    @Test
    public void settingsPanelChoicesAreKept() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        open("v1011");
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("第二节 会计的职能：会计的基本职能是核算和监督。"));

        activity.findViewById(R.id.bar_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.player_type_viv).performClick();
        activity.findViewById(R.id.speedbtn15).performClick();
        activity.findViewById(R.id.tsize_big_btn).performClick();
        activity.findViewById(R.id.paper_night_btn).performClick();
        activity.findViewById(R.id.translucentLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.player_setting_container).getVisibility());

        activity.findViewById(R.id.bar_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        int selected = activity.getResources().getColor(R.color.main_color);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.speedbtn15)).getCurrentTextColor());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.tsize_big_btn)).getCurrentTextColor());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.paper_night_btn)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.white), ((TextView) activity.findViewById(R.id.speedbtn10)).getCurrentTextColor());
        PaperForClass paper = (PaperForClass) activity.findViewById(R.id.player_paper_view);
        assertEquals(130, paper.getFontSize());
        assertEquals(Color.parseColor("#222222"), ((ColorDrawable) paper.getBackground()).getColor());
    }

    /** Study time is recorded while the video plays: the course's study history gives the video and where to go on, and the player goes on there. */
    @Test
    public void studyTimeIsRecordedAndReadBack() throws Exception {
        UserSession.setUid("1002");
        open("v1012");
        VideoView video = (VideoView) activity.findViewById(R.id.player_video);
        video.seekTo(95000);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        close();

        CourseLesson history = BuyRecords.queryFirstBuyRecord("acc", "1002");
        assertEquals("v1012", history.getTeacher());
        assertEquals("95000", history.getNextBeginTime());
        waitUntil(() -> server.BackendServer.start().data().getAsJsonObject("studyLogs").has("1002"));

        open(history.getTeacher());
        assertEquals(95000, ((VideoView) activity.findViewById(R.id.player_video)).getCurrentPosition());
    }

    /** Thirty minutes of study in a day sends the points award once: the server records one award for the day. */
    @Test
    public void thirtyMinutesOfStudySendsTheRewardOnceADay() throws Exception {
        UserSession.setUid("1003");
        open("v1011");
        ((VideoView) activity.findViewById(R.id.player_video)).seekTo(1800 * 1000);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        JsonObject records = server.BackendServer.start().data().getAsJsonObject("actionRecords");
        waitUntil(() -> records.has("1003"));

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, records.getAsJsonArray("1003").size());
        assertEquals("kk_1", records.getAsJsonArray("1003").get(0).getAsJsonObject().get("actionCode").getAsString());
    }

    /** A mobile connection pauses the online video, except within 5 seconds of wifi being switched on. */
    @Test
    public void mobileNetworkPausesExceptWhileWifiComesUp() {
        open("v1011");
        VideoView video = (VideoView) activity.findViewById(R.id.player_video);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra("wifi_state", 3));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(video.isPlaying());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(video.isPlaying());
        assertEquals("正在使用移动网络，已暂停播放", ShadowToast.getTextOfLatestToast());
    }

    private void open(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("cware_extra", new Gson().fromJson(CWARE, CourseDetail.class));
        intent.putExtra("isBuy", true);
        if (videoId != null) {
            intent.putExtra("from", "download");
            intent.putExtra("videoId", videoId);
        }
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        activity = controller.get();
    }

    private View row(String text) {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.player_list_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger's tap on a list row */
    private void tap(View row) {
        ViewGroup list = (ViewGroup) row.getParent();
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static List<String> texts(View view) {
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
}
