/*
 * Robolectric tests for the course player. Before each test a buyer is logged into UserSession and
 * the backend stub is started. PlayerActivity is then opened either with a fixed courseware (open)
 * or with the intent the course tab really starts (fromCourseTab), and driven by clicks,
 * dispatched touches and looper time. close() tears the activity down after each test and is also
 * called mid-test, because study records are written as the player stops. A reopen then checks
 * what was read back. Lists fed by the server are awaited with waitUntil, while timers inside the
 * player are advanced with ShadowLooper.
 */
package com.obdera.accmobile.player.ui;

import static com.obdera.accmobile.TestViews.texts;
import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.MainTabs;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Courseware passed to the player as a CourseDetail extra. Video paths asserted below start
     * with its unit URL, for example unit plus /v1011.mp4.
     */
    private static final String CWARE = "{\"icon\":\"p101\",\"title\":\"acc\",\"typeCode\":\"acc101\",\"typeName\":\"cw101\","
            + "\"unit\":\"http://127.0.0.1:18090/cware/acc101\",\"chapter\":\"第一讲 会计概述\",\"grade\":\"1\",\"courseType\":0}";

    /**
     * Set by start() and cleared by close(). The null check in close() makes a second call, after
     * a mid-test close, do nothing.
     */
    private ActivityController<PlayerActivity> controller;
    private PlayerActivity activity;

    @Before
    public void logIn() {
        // Runs before every test so each starts as a logged-in buyer. Tests that need their own
        // study records change the uid after this.
        server.BackendServer.start();
        UserSession.setLogin(true);
        UserSession.setUid("1001");
        UserSession.setSessionId("s1001");
        UserSession.setBuy(true);
    }

    @After
    public void close() {
        if (controller != null) {
            // pause, stop and destroy run in the same order as a real teardown, so anything the
            // player saves on stop or destroy is written before the asserts that follow.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** A courseware tap opens the player: its knowledge points come from the server; a point plays its video and shows its handout. */
    @Test
    public void opensCoursewareAndPlaysATappedPoint() throws Exception {
        open(null);
        assertEquals("第一讲 会计概述", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
        // The chapter list is filled from the server in the background, so the test polls for it
        // instead of asserting at once.
        waitUntil(() -> texts(activity.findViewById(R.id.player_list_recycler)).contains("第一章 总论"));

        // Chapter rows get a dispatched down and up touch rather than performClick.
        // Knowledge-point rows then appear with the two-space 知识点 prefix and are clicked directly.
        tap(row("第一章 总论"));
        waitUntil(() -> row("知识点  会计的职能") != null);
        row("知识点  会计的职能").performClick();

        VideoView video = (VideoView) activity.findViewById(R.id.player_video);
        assertEquals("http://127.0.0.1:18090/cware/acc101/v1011.mp4", shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        // The player seeks to the point's start before playing, expected here at 301000 ms rather
        // than zero.
        assertEquals(301000, video.getCurrentPosition());
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("第二节 会计的职能：会计的基本职能是核算和监督。"));
    }

    /** The settings panel's speed, font size and paper colour are kept: a reopened panel and the handout show them. */
    @Test
    public void settingsPanelChoicesAreKept() throws Exception {
        // Build's ABI fields are overwritten before the activity is created, so the player sees an
        // arm64-v8a device.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a"});
        open("v1011");
        waitUntil(() -> texts(activity.getWindow().getDecorView()).contains("第二节 会计的职能：会计的基本职能是核算和监督。"));

        // Each opening of the panel is followed by an idle, so work the panel posts runs before
        // buttons inside it are clicked.
        activity.findViewById(R.id.bar_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.player_type_viv).performClick();
        activity.findViewById(R.id.speedbtn15).performClick();
        activity.findViewById(R.id.tsize_big_btn).performClick();
        activity.findViewById(R.id.paper_night_btn).performClick();
        // Tapping the translucent backdrop closes the panel. The GONE check confirms it closed
        // before it is reopened.
        activity.findViewById(R.id.translucentLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.player_setting_container).getVisibility());

        activity.findViewById(R.id.bar_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The reopened panel marks current choices with main_color text and the others with white.
        // So speedbtn10 being white shows that only the chosen speed is highlighted.
        int selected = activity.getResources().getColor(R.color.main_color);
        assertEquals(selected, ((TextView) activity.findViewById(R.id.speedbtn15)).getCurrentTextColor());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.tsize_big_btn)).getCurrentTextColor());
        assertEquals(selected, ((TextView) activity.findViewById(R.id.paper_night_btn)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.white), ((TextView) activity.findViewById(R.id.speedbtn10)).getCurrentTextColor());
        PaperForClass paper = (PaperForClass) activity.findViewById(R.id.player_paper_view);
        // 130 is the font size expected after tsize_big_btn, and #222222 is the handout background
        // expected after paper_night_btn.
        assertEquals(130, paper.getFontSize());
        assertEquals(Color.parseColor("#222222"), ((ColorDrawable) paper.getBackground()).getColor());
    }

    /** Opening the settings panel leaves the music volume and the automatic brightness as they were. */
    @Test
    public void openingTheSettingsKeepsTheVolumeAndBrightness() {
        open(null);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume, write-settings permission, brightness and automatic mode are all set to known
        // values before the panel opens. Any change the panel made would then show in the asserts.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                android.os.Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 120);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        activity.findViewById(R.id.bar_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Study time is recorded while the video plays: the course's study history gives the video and where to go on, and the player goes on there. */
    @Test
    public void studyTimeIsRecordedAndReadBack() throws Exception {
        // A uid of its own keeps this test's study records apart from those of other tests.
        UserSession.setUid("1002");
        open("v1012");
        VideoView video = (VideoView) activity.findViewById(R.id.player_video);
        // The seek to 95000 is followed by 30 s of looper time, which lets the player's timed
        // recording run. close() then stops the player, which stores the position as the next
        // begin time.
        video.seekTo(95000);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        close();

        // Queried with "acc", the title in CWARE, and the uid. The position comes back as a
        // string.
        CourseLesson history = BuyRecords.queryFirstBuyRecord("acc", "1002");
        assertEquals("v1012", history.getVideoId());
        assertEquals("95000", history.getNextBeginTime());
        // The upload to the stub's studyLogs happens in the background, so it is polled for after
        // the local record is checked.
        waitUntil(() -> server.BackendServer.start().data().getAsJsonObject("studyLogs").has("1002"));

        // Reopening with the stored video id must seek back to the stored position.
        open(history.getVideoId());
        assertEquals(95000, ((VideoView) activity.findViewById(R.id.player_video)).getCurrentPosition());
    }

    /** Thirty minutes of study in a day sends the points award once: the server records one award for the day. */
    @Test
    public void thirtyMinutesOfStudySendsTheRewardOnceADay() throws Exception {
        UserSession.setUid("1003");
        open("v1011");
        ((VideoView) activity.findViewById(R.id.player_video)).seekTo(1800 * 1000);
        // The seek just above goes to 1800 * 1000 ms, thirty minutes. One 30 s looper step then
        // lets the study timer count it.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        JsonObject records = server.BackendServer.start().data().getAsJsonObject("actionRecords");
        waitUntil(() -> records.has("1003"));

        // A second 30 s step plus ten short idles with real sleeps give any duplicate award
        // request time to reach the stub. A count of one then shows the award was sent only once.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // actionRecords keeps one array per uid; exactly one entry, with actionCode kk_1, is
        // expected.
        assertEquals(1, records.getAsJsonArray("1003").size());
        assertEquals("kk_1", records.getAsJsonArray("1003").get(0).getAsJsonObject().get("actionCode").getAsString());
    }

    /** 继续学习 on the course tab reopens the last watched video where it stopped, with its chapters, and goes on with the same study record. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void continuePlayResumesTheLastVideo() throws Exception {
        // The tall h1200dp screen set by @Config gives the course list room for the four laid-out
        // rows that fromCourseTab waits for. The first open comes from the first courseware row
        // and the second from 继续学习.
        start(fromCourseTab(false));
        playPoint("第二章 会计要素", "资产与负债");
        ((VideoView) activity.findViewById(R.id.player_video)).seekTo(400000);
        // Closing after the seek to 400000 stores that position as the resume point 继续学习 reads.
        close();

        start(fromCourseTab(true));
        VideoView video = (VideoView) activity.findViewById(R.id.player_video);
        assertEquals("http://127.0.0.1:18090/cware/acc101/v1012.mp4", shadowOf(video).getVideoPath());
        assertEquals(400000, video.getCurrentPosition());
        // The chapter list must still load when the player is entered through 继续学习.
        waitUntil(() -> texts(activity.findViewById(R.id.player_list_recycler)).contains("第一章 总论"));
        video.seekTo(500000);
        close();
        // Exactly one v1012 record under subject 101 and uid 1001 shows the resumed session
        // updated the existing record instead of adding one. Its begin time becomes the last seek,
        // 500000.
        assertEquals(1, BuyRecords.queryBuyRecordsBySubject("101", "1001").stream().filter(r -> "v1012".equals(r.getVideoId())).count());
        assertEquals("500000", BuyRecords.queryFirstBuyRecord("101", "1001").getNextBeginTime());
    }

    /** The handout colours can be chosen before a handout has been shown: they are kept and the handout shows them. */
    @Test
    public void paperColourChosenBeforeTheHandoutIsKept() throws Exception {
        open(null);
        activity.findViewById(R.id.bar_right_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The night colour is picked while no handout view exists yet. The player must keep it and
        // apply it once the handout appears.
        activity.findViewById(R.id.paper_night_btn).performClick();
        activity.findViewById(R.id.translucentLayout).performClick();
        ShadowLooper.idleMainLooper();

        playPoint("第一章 总论", "会计的职能");
        // The handout view is only created once a point plays, so the test waits for it to exist.
        waitUntil(() -> activity.findViewById(R.id.player_paper_view) != null);
        View paper = activity.findViewById(R.id.player_paper_view);
        assertEquals(Color.parseColor("#222222"), ((ColorDrawable) paper.getBackground()).getColor());
    }

    /** The player asks for the phone state; once it is granted, a ringing call pauses the video. */
    @Test
    public void ringingCallPausesOnceThePhoneStateIsGranted() {
        open("v1011");
        // The permission is requested on open. The test grants it in the shadow and then delivers
        // the result itself, because Robolectric does not call onRequestPermissionsResult on its
        // own.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        shadowOf(activity).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        VideoView video = (VideoView) activity.findViewById(R.id.player_video);
        assertTrue(video.isPlaying());
        // Setting the shadow's call state notifies registered phone-state listeners. The idle then
        // lets any pause they posted run.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper();
        assertFalse(video.isPlaying());
    }

    /** The tab strip under the video shows both labels with room for their text. */
    @Test
    public void tabLabelsAreReadable() {
        open(null);
        // The indicator's first child is taken as the strip that holds one TextView per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fi_coursedetail_indicator)).getChildAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            labels.add(tab.getText().toString());
            // The height left after top and bottom padding must fit at least one line of text.
            // With less, the label would be clipped.
            assertTrue(tab.getMeasuredHeight() - tab.getTotalPaddingTop() - tab.getTotalPaddingBottom() >= tab.getLineHeight());
        }
        assertEquals(Arrays.asList("讲义", "知识点"), labels);
    }

    /** A mobile connection pauses the online video, except within 5 seconds of wifi being switched on. */
    @Test
    public void mobileNetworkPausesExceptWhileWifiComesUp() {
        open("v1011");
        VideoView video = (VideoView) activity.findViewById(R.id.player_video);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes mobile before the broadcasts, so every CONNECTIVITY_ACTION
        // sees a mobile connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        // Enabling wifi opens the 5 s grace window, so a connectivity change inside it leaves
        // playback running.
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertTrue(video.isPlaying());

        // After 5 s of looper time the window has passed, so the same broadcast now pauses
        // playback and shows the toast.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(video.isPlaying());
        assertEquals("正在使用移动网络，已暂停播放", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without a video id the player starts from the courseware alone. With one, the "download"
     * from value and the id open that video directly, as the tests that pass v1011 show.
     */
    private void open(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("cware_extra", new Gson().fromJson(CWARE, CourseDetail.class));
        intent.putExtra("isBuy", true);
        if (videoId != null) {
            intent.putExtra("from", "download");
            intent.putExtra("videoId", videoId);
        }
        start(intent);
    }

    private void start(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        activity = controller.get();
    }

    /** What the course tab starts for a tap on its first courseware, or on 继续学习 */
    private Intent fromCourseTab(boolean continuePlay) throws Exception {
        // Builds a throwaway MainTabs and waits until the course list shows four rows. It then
        // captures the intent the chosen tap starts and destroys the tabs, so only the player
        // stays alive.
        ActivityController<MainTabs> main = Robolectric.buildActivity(MainTabs.class).setup();
        main.get().findViewById(R.id.tab_course).performClick();
        ShadowLooper.idleMainLooper();
        waitUntil(() -> main.get().findViewById(R.id.rcl_cware_list) != null
                && ((RecyclerView) main.get().findViewById(R.id.rcl_cware_list)).getChildCount() == 4);
        if (continuePlay) {
            main.get().findViewById(R.id.rl_continue_play).performClick();
        } else {
            ((RecyclerView) main.get().findViewById(R.id.rcl_cware_list)).getChildAt(0).performClick();
        }
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();
        return intent;
    }

    /** Opens the chapter and taps its knowledge point */
    private void playPoint(String chapter, String point) throws Exception {
        waitUntil(() -> row(chapter) != null);
        tap(row(chapter));
        waitUntil(() -> row("知识点  " + point) != null);
        row("知识点  " + point).performClick();
    }

    private View row(String text) {
        // Looks only through the list's currently laid-out children and casts each one to
        // TextView. Returns null when no row's text matches exactly, which callers poll on.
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
        // Coordinates are in the list's space, 5 px inside the row's top-left corner. Down and up
        // share one down time, with the up 50 ms later, so the list sees a short press on that
        // row.
        ViewGroup list = (ViewGroup) row.getParent();
        float x = row.getLeft() + 5;
        float y = row.getTop() + 5;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
