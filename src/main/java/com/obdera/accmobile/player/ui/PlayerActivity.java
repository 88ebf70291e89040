/*
 * Plays one courseware's videos and records study progress. Lifecycle hooks run in the order init,
 * findViews, setListeners, then updateUI; receivers registered in setListeners are removed in
 * release. play() starts a video session that owns a StudyTimeRecorder and a SyncPlayerAgent. A
 * one-second ticker pushes the position over EventBus and triggers record() every RECORD_SECONDS
 * of watching. System events, the settings panel and EventBus messages all end in start(), pause()
 * or play().
 */
package com.obdera.accmobile.player.ui;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.course.db.BuyRecords;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.PaperCware;
import com.obdera.accmobile.course.entity.StudyLog;
import com.obdera.accmobile.player.baseplayer.recevier.HomeKeyBroadcastReceiver;
import com.obdera.accmobile.player.baseplayer.recevier.NetworkConnectChangedReceiver;
import com.obdera.accmobile.player.baseplayer.recevier.PhoneCallListener;
import com.obdera.accmobile.player.baseplayer.recevier.PlayerHeadPhonePlugReceiver;
import com.obdera.accmobile.player.db.StudyTimeDao;
import com.obdera.accmobile.player.entity.PlayerSession;
import com.obdera.accmobile.player.listener.PlayerEventListener;
import com.obdera.accmobile.player.listener.PlayerSettingListener;
import com.obdera.accmobile.player.sync.StudyTimeRecorder;
import com.obdera.accmobile.player.sync.SyncPlayerAgent;
import com.obdera.accmobile.player.ui.paper.PlayerDetailFragment;
import com.obdera.accmobile.player.ui.paper.VideoSettingsFragment;
import com.obdera.accmobile.player.ui.widget.PlayerHost;
import com.obdera.classroom.cdelplayer.paper.PaperForClass;
import com.obdera.framework.util.IntUtil;
import com.obdera.framework.util.StringUtil;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.sync.entity.PlayerAction;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import io.vov.vitamio.utils.CPUUtils;

/**
 * 课件播放界面。打开它时的extra："cware_extra"课件（CourseDetail），"isBuy"是否已购买，
 * "from"从哪里打开（"download"为继续学习），"videoId"开始播放的视频。
 * <p>
 * 上方用系统的VideoView播放视频（课件地址下的"视频id.mp4"），下方为讲义、知识点标签页（PlayerDetailFragment），
 * 标题栏右边的"设置"打开播放设置面板。点知识点播放它的视频；带videoId打开时从上次看到的位置接着播。
 * 运行时注册home键、网络、耳机的广播和来电监听（没有读电话状态的权限时先申请），按PlayerEventListener的约定暂停。
 * 播放中每秒把位置同步给讲义和知识点；每看30秒以及暂停、换视频、离开时记一次：学习时长和学习日志（StudyTimeRecorder），
 * 当天学习时长（StudyTimeDao，满30分钟送积分）和听课记录（BuyRecords，课程界面的"继续学习"读它）。
 */
public class PlayerActivity extends BaseModelFragmentActivity implements PlayerHost, PlayerEventListener,
        PlayerSettingListener {

    /**
     * Measured in ticker ticks, so in seconds of actual playing; paused time is not counted.
     */
    private static final int RECORD_SECONDS = 30;
    private static final int PHONE_STATE_REQUEST = 1;
    /** 倍速（×10）和保存的速度代码 */
    private static final int[][] SPEED_CODES = {{8, 7}, {10, 1}, {12, 2}, {13, 5}, {15, 3}, {18, 4}};

    /**
     * Intent data is copied here under renamed keys: "cware_extra" becomes "cware", and "videoId"
     * becomes "videoID". Everything else reads this Bundle, not the Intent.
     */
    private Bundle extras;
    private CourseDetail cware;
    /**
     * Captured once in init. The network handler and the recorders use this value, not the current
     * connection.
     */
    private boolean online;
    private VideoView videoView;
    private TextView playButton;
    private View settingContainer;
    /**
     * The MediaPlayer behind VideoView, available only after onPrepared. applySpeed does nothing
     * while it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Null until the first play(). start(), record() and the ticker depend on it, together with
     * the recorder and syncAgent that are created with it.
     */
    private PlayerSession session;
    private StudyTimeRecorder recorder;
    private SyncPlayerAgent syncAgent;
    /**
     * Counts seconds played since the last record(). record() hands it to the recorder and resets
     * it.
     */
    private int watchedSeconds;
    private final Handler handler = new Handler();
    private HomeKeyBroadcastReceiver homeKeyReceiver;
    private PlayerHeadPhonePlugReceiver headsetReceiver;
    private NetworkConnectChangedReceiver networkReceiver;
    private PhoneCallListener phoneCallListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_player);
    }

    @Override
    protected void init() {
        cware = (CourseDetail) getIntent().getSerializableExtra("cware_extra");
        extras = new Bundle();
        extras.putSerializable("cware", cware);
        extras.putBoolean("isBuy", getIntent().getBooleanExtra("isBuy", false));
        extras.putString("from", getIntent().getStringExtra("from"));
        // The key changes case here, from "videoId" to "videoID". updateUI reads the uppercase
        // key.
        extras.putString("videoID", getIntent().getStringExtra("videoId"));
        online = NetworkUtil.isNetworkAvailable(this);
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText(cware == null ? "课件播放" : cware.getChapter());
        titleBar.getRightButton().setText("设置");
        videoView = (VideoView) findViewById(R.id.player_video);
        playButton = (TextView) findViewById(R.id.player_play);
        settingContainer = findViewById(R.id.player_setting_container);
        // The detail fragment is added after the views exist. It receives the init_paper and sync
        // events posted later.
        addFragment(new PlayerDetailFragment(), R.id.player_detail_container);
    }

    @Override
    protected void setListeners() {
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettings();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                // The saved speed is applied each time a video is prepared, because each
                // setVideoPath produces a new MediaPlayer state at normal speed.
                applySpeed(speedOf(AppConfig.getInstance().getPlaySpeed()));
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setText("播放");
                // Saves the position reached when the video ends.
                record();
            }
        });

        homeKeyReceiver = new HomeKeyBroadcastReceiver(this);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addAction(Intent.ACTION_SCREEN_ON);
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homeFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(homeKeyReceiver, homeFilter);
        headsetReceiver = new PlayerHeadPhonePlugReceiver(this);
        IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        registerReceiver(headsetReceiver, headsetFilter);
        networkReceiver = new NetworkConnectChangedReceiver(this);
        IntentFilter networkFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);
        // If the permission is missing, call listening is deferred until
        // onRequestPermissionsResult grants it. If it is denied, phoneCallListener stays null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            listenToCalls();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PHONE_STATE_REQUEST);
        }
        // Registration makes the @Subscriber methods below active. release() must unregister this
        // instance.
        EventBus.getDefault().register(this);
    }

    /** 得到读电话状态的权限后注册来电监听 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission is checked, since exactly one is requested.
        if (requestCode == PHONE_STATE_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listenToCalls();
        }
    }

    private void listenToCalls() {
        phoneCallListener = new PhoneCallListener(this);
        telephony().listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void updateUI() {
        String videoId = extras.getString("videoID");
        if (cware != null && StringUtil.isNotEmpty(videoId)) {
            // Opening with a videoId resumes from the saved next-begin time, in milliseconds.
            // Without a videoId nothing plays until a knowledge point is chosen.
            play(videoId, null, BuyRecords.getNextBeginTime(videoId, cware.getTypeName(), UserSession.getUid()));
        }
        // The ticker is started even when nothing is playing. It reschedules itself until
        // release() removes it.
        handler.postDelayed(ticker, 1000);
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    /**
     * 播放课件的视频videoId（名称videoName），从startMs毫秒处开始；正在播的视频先记下学习
     */
    private void play(String videoId, String videoName, int startMs) {
        // The old session is recorded and reported before session, recorder and syncAgent are
        // replaced, because afterwards the old objects are no longer reachable.
        if (session != null) {
            record();
            syncAgent.reportEvent(PlayerAction.CHANGE_VIDEO, videoView.getCurrentPosition(), session.getVideoId(), videoId);
        }
        // The file path is the courseware unit plus the video id: for unit "u" and video "v1", the
        // path is "u/v1.mp4".
        String path = cware.getUnit() + "/" + videoId + ".mp4";
        session = new PlayerSession(new PlayerSession.Course(cware.getTitleValue(), cware.getTypeCode(), videoName),
                videoId, path, 0);
        StudyLog studyLog = new StudyLog();
        // The speed is logged as a decimal: code 2 maps to 12, which is logged as "1.2".
        studyLog.setSpeed(String.valueOf(speedOf(AppConfig.getInstance().getPlaySpeed()) / 10f));
        recorder = new StudyTimeRecorder(online, session, studyLog);
        // Fills the log with the start position in seconds: 75000 ms is logged as 75.
        recorder.fillStudyLog(startMs / 1000, videoId, UserSession.getUid());
        syncAgent = new SyncPlayerAgent(online, session);
        BuyRecords.insertBuyRecordIfMissing(videoId, cware.getTypeName(), UserSession.getUid(), cware.getTitleValue(), "");
        // Resets the counter so the new video's first record() does not include time watched on
        // the previous one.
        watchedSeconds = 0;

        videoView.setVideoPath(path);
        // The seek is requested before playback starts, so playback begins at startMs.
        videoView.seekTo(startMs);
        start();

        Bundle paper = new Bundle();
        paper.putString("cwareID", cware.getTypeCode());
        paper.putString("cwareUrl", cware.getUnit());
        paper.putString("cwID", cware.getTypeName());
        paper.putString("videoID", videoId);
        paper.putString("videoPath", path);
        // Tells the paper view which video to load; the Bundle keys must match what its subscriber
        // reads.
        EventBus.getDefault().post(paper, "init_paper");
    }

    private void start() {
        videoView.start();
        playButton.setText("暂停");
        // Requires syncAgent, so start() may only be called after play() has created a session.
        syncAgent.reportPlayState(true, videoView.getCurrentPosition());
    }

    private void pause() {
        // Repeated triggers, such as the home key followed by onPause, record only once, because
        // the second call finds the video already paused.
        if (videoView.isPlaying()) {
            videoView.pause();
            playButton.setText("播放");
            syncAgent.reportPlayState(false, videoView.getCurrentPosition());
            record();
        }
    }

    private void togglePlay() {
        if (videoView.isPlaying()) {
            pause();
        } else if (session != null) {
            start();
        }
    }

    /** 播放中每秒同步讲义和知识点的位置，每看RECORD_SECONDS秒记一次学习 */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (session != null && videoView.isPlaying()) {
                // Positions are whole seconds: 95400 ms is sent as 95.
                int position = videoView.getCurrentPosition() / 1000;
                Bundle paper = new Bundle();
                paper.putInt("position", position);
                EventBus.getDefault().post(paper, "syncPaper");
                Bundle point = new Bundle();
                point.putString("videoID", session.getVideoId());
                point.putInt("position", position);
                EventBus.getDefault().post(point, "notifyPointList");
                // After 30 playing ticks record() runs, which resets the counter to 0.
                if (++watchedSeconds >= RECORD_SECONDS) {
                    record();
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * 记下学习：这段看的秒数和学习日志，当天学习时长（满30分钟送积分），听课记录的下次开始位置
     */
    private void record() {
        if (session == null) {
            return;
        }
        int positionMs = videoView.getCurrentPosition();
        int position = positionMs / 1000;
        int duration = videoView.getDuration() / 1000;
        // setLastPosition is given the video duration in seconds, or null when the duration is not
        // known yet (0 or less).
        recorder.getStudyLog().setLastPosition(duration > 0 ? String.valueOf(duration) : null);
        recorder.setPendingSeconds(watchedSeconds);
        recorder.recordPosition(position);
        recorder.fillStudyLog(position, session.getVideoId(), UserSession.getUid());
        watchedSeconds = 0;
        // Saves today's study time, then checks the daily goal right away, so the total just saved
        // is counted.
        StudyTimeDao.saveStudyTime(position, session.getVideoId(), UserSession.getUid());
        StudyTimeDao.checkDailyGoal(UserSession.getUid());
        // Saved in milliseconds, unlike the second-based values above.
        recorder.saveStudyHistory(cware, positionMs);
    }

    @Subscriber(tag = "pointList_onItemClick")
    private void onPointClick(Bundle data) {
        PaperCware point = (PaperCware) data.getSerializable("video");
        // The point's start time is a string of seconds: "75" becomes 75000 ms.
        play(point.getVideoId(), point.getCwareName(), IntUtil.parseInt(point.getStartTime()) * 1000);
    }

    /** 换了播放器内核：在当前位置重新打开 */
    @Subscriber(tag = "change_speed_player")
    private void onPlayerChanged(Bundle data) {
        if (session != null) {
            int position = videoView.getCurrentPosition();
            // Reopening the same path resets playback, so the position is saved before the reload
            // and sought to again afterwards.
            videoView.setVideoPath(session.getVideoPath());
            videoView.seekTo(position);
            start();
        }
    }

    /** 去买课（加入购物车）时暂停 */
    @Subscriber(tag = "stop")
    private void onCartStop(Bundle data) {
        pause();
    }

    private void showSettings() {
        VideoSettingsFragment settings = new VideoSettingsFragment();
        Bundle arguments = new Bundle();
        // Brightness is passed only when the app may write system settings: always below API 23,
        // otherwise only with canWrite. Without the setting, the value is 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
            arguments.putInt("brightness", Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        }
        settings.setArguments(arguments);
        settings.setPlayerListener(this);
        settingContainer.setVisibility(View.VISIBLE);
        // The container is made visible before the fragment is put into it. onBackgroundClick
        // undoes both steps.
        replace(settings, R.id.player_setting_container);
    }

    @Override
    public void onBackgroundClick() {
        Fragment settings = getSupportFragmentManager().findFragmentById(R.id.player_setting_container);
        if (settings != null) {
            getSupportFragmentManager().beginTransaction().remove(settings).commit();
        }
        settingContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean isSpeedSupported() {
        return CPUUtils.isVitamioSupport();
    }

    /** 变速并记下速度代码，同步给服务器 */
    @Override
    public void changeSpeed(int speed) {
        // An unlisted speed leaves the saved code unchanged but is still applied below. For
        // example, 13 saves code 5.
        for (int[] code : SPEED_CODES) {
            if (code[0] == speed) {
                AppConfig.getInstance().setPlaySpeed(code[1]);
            }
        }
        applySpeed(speed);
        // The log and server are updated only while a video session exists, since recorder and
        // syncAgent are null before that.
        if (session != null) {
            recorder.getStudyLog().setSpeed(String.valueOf(speed / 10f));
            syncAgent.reportSpeedChange(videoView.getCurrentPosition(), String.valueOf(speed / 10f));
        }
    }

    private static int speedOf(int code) {
        for (int[] speed : SPEED_CODES) {
            if (speed[1] == code) {
                return speed[0];
            }
        }
        // An unknown or missing code falls back to 10, which is normal speed.
        return 10;
    }

    private void applySpeed(int speed) {
        // Playback speed can be set only from API 23 on; on older versions the speed is stored but
        // not applied.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean playing = videoView.isPlaying();
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed / 10f));
            // Setting a non-zero speed can start playback, so a paused video is paused again.
            if (!playing) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public PaperForClass getPaperView() {
        return (PaperForClass) findViewById(R.id.player_paper_view);
    }

    @Override
    public void refreshPaper() {
        PaperForClass paper = getPaperView();
        if (paper != null) {
            paper.refresh();
        }
    }

    @Override
    public void onHomeKey() {
        pause();
    }

    @Override
    public void onRecentApps() {
        pause();
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        pause();
    }

    /** 在线播放时，改用移动网络或断网都先暂停并提示 */
    @Override
    public void onNetworkState(String state) {
        // Only a session that was online when the activity opened is paused. Wi-Fi events and
        // offline playback are ignored.
        if (online && videoView.isPlaying()) {
            if ("detect_4g".equals(state)) {
                pause();
                ToastUtil.showToast(this, "正在使用移动网络，已暂停播放");
            } else if ("undetect".equals(state)) {
                pause();
                ToastUtil.showToast(this, "网络已断开，已暂停播放");
            }
        }
    }

    /** 来电响铃时暂停 */
    @Override
    public void onPhoneState(String state) {
        // Only ringing pauses playback; ending the call does not resume it.
        if ("pulg_in".equals(state)) {
            pause();
        }
    }

    /** 拔出耳机时暂停，线控键播放或暂停 */
    @Override
    public void onHeadsetState(String state) {
        if ("pulg_out".equals(state)) {
            pause();
        } else if ("keycode_headsethook".equals(state)) {
            togglePlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses and records, unless the video is already paused.
        pause();
    }

    @Override
    protected void release() {
        // The ticker is removed first so it cannot post events or record after the view is torn
        // down.
        handler.removeCallbacks(ticker);
        unregisterReceiver(homeKeyReceiver);
        unregisterReceiver(headsetReceiver);
        unregisterReceiver(networkReceiver);
        // The listener is null when the phone-state permission was never granted.
        if (phoneCallListener != null) {
            telephony().listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        }
        EventBus.getDefault().unregister(this);
        videoView.stopPlayback();
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }
}
