/*
 * Shows a settings panel over the player and applies each choice as the user makes it. initView
 * looks up the views, binds the listeners, and then initState reads the current state from the
 * audio service, system settings, AppConfig and PlayerPreferences to mark the matching buttons.
 * After that, clicks and seek-bar moves update stored preferences, system settings, the window, or
 * the PlayerSettingListener given to setPlayerListener. The chosen player core controls the speed
 * row: it is hidden for the system core, and most speed clicks return early unless the Vitamio
 * core is chosen. Other subscribers are told about core and paper changes through EventBus posts,
 * and a download broadcast receiver is registered on the activity context from onResume until
 * onDestroy.
 */
package com.obdera.accmobile.player.ui.paper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.player.listener.AddonDownloadReceiver;
import com.obdera.accmobile.player.listener.PlayerSettingListener;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.classroom.cdelplayer.PlayerPreferences;
import com.obdera.framework.utils.ToastUtil;

import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.CPUUtils;

import org.simple.eventbus.EventBus;

/**
 * Settings panel shown over the player. It lets the user pick the player core, volume, window
 * brightness, playback speed, document font size and document paper colour. Choices go to
 * AppConfig or PlayerPreferences, and live changes go through the PlayerSettingListener set
 * by setPlayerListener.
 */
public class VideoSettingsFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Set in initState, then read by setBrightness both to check the brightness mode and to read
     * the system brightness.
     */
    ContentResolver contentResolver;
    /**
     * The hosting activity, set in initView. Resources, the receiver calls and the Activity cast
     * in setBrightness all go through it, so none of them can run before initView.
     */
    private Context context;
    /**
     * Holds the ABI string read in switchToVitamioPlayer, which is the only method that reads it.
     */
    private String cpuAbi;
    // 播放设置的布局
    private LinearLayout settingLayout;
    // 播放器窗体点击事件
    private LinearLayout translucentLayout;
    // viv播放器
    private TextView playerTypeVivText;
    // 系统播放器
    private TextView playerTypeSysText;
    // 声音滑动条
    private SeekBar voiceSeekBar;
    // 亮度滑动条
    private SeekBar lightSeekBar;
    // 播放速度
    private Button speed08Button;
    private Button speed10Button;
    private Button speed12Button;
    private Button speed13Button;
    private Button speed15Button;
    private Button speed18Button;
    // 播放速度面板
    private View speedRootView;
    // 字体大小
    private Button tsizeSmallButton;
    private Button tsizeButton;
    private Button tsizeBigButton;
    // 纸张颜色
    private Button paperDayButton;
    private Button paperNightButton;
    /**
     * Stays null until setPlayerListener is called. Each use in onClick checks for null first, so
     * clicks made before it is set either do nothing, only change button styles, or show a toast.
     */
    private PlayerSettingListener playerListener;
    /**
     * Stream-music maximum, read in initState. setVolumeFraction scales by it, so the volume bar
     * only works once initState has run.
     */
    protected int maxVolume;
    /**
     * Read once in initState only to place the voice bar; it is not updated as the user drags.
     */
    protected int currentVolume;
    // 是否自动调整亮度
    protected boolean autoBrightness = false;
    /**
     * Overwritten by every setBrightness call with the system brightness, and read only by that
     * method's log line.
     */
    protected float originalBrightness = -1;
    protected AudioManager audioManager;
    /**
     * Start position of the brightness bar, taken from the "brightness" argument. It stays 0 when
     * no arguments were passed, or when that key is missing, because Bundle.getInt returns 0 then.
     */
    private int brightness;
    /**
     * Non-null only while a receiver is registered. unregisterDownloadReceiver sets it back to
     * null, so calling it a second time does nothing.
     */
    private AddonDownloadReceiver addonDownloadReceiver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The argument is read at attach time, so the value is ready before initState places the
        // brightness bar.
        Bundle bundle = getArguments();
        if (bundle != null) {
            brightness = bundle.getInt("brightness");
        }
    }

    @Override
    protected void initView(Bundle state) {
        // The steps must run in this order: the layout must be set before findViews can find
        // views, and context must be set before initState reads resources and services through it.
        // The EventBus registration here is undone in onDestroy.
        setContentLayout(R.layout.video_setting_popwindow);
        context = getActivity();
        // 注册注解
        EventBus.getDefault().register(this);
        findViews();
        // Listeners are bound before initState, so each setProgress there also runs its listener
        // when the value differs from the bar's current one. Both listeners act only on the user's
        // moves, so opening the panel writes back neither the volume nor the brightness.
        bindListeners();
        initState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. registerDownloadReceiver first unregisters any earlier receiver,
        // so repeated resumes leave only one receiver registered.
        registerDownloadReceiver();
    }

    @Override
    public void onDestroy() {
        // The download receiver is unregistered from the context it was registered with.
        super.onDestroy();
        // After this, posts on the default EventBus no longer reach this destroyed fragment.
        EventBus.getDefault().unregister(this);
        unregisterDownloadReceiver();
    }

    @Override
    public ActivityDelegate createTitleBar() {
        // No title-bar delegate is supplied for this panel.
        return null;
    }

    /**
     * Each view is looked up once and cast to its widget type. The later methods use these fields
     * without null checks, so each id must exist in the layout set in initView.
     */
    private void findViews() {
        // 播放设置的布局
        settingLayout = (LinearLayout) findView(R.id.video_setting_lin);
        // 透明的背景布局
        translucentLayout = (LinearLayout) findView(R.id.translucentLayout);
        // viv播放器
        playerTypeVivText = (TextView) findView(R.id.player_type_viv);
        // 系统播放器
        playerTypeSysText = (TextView) findView(R.id.player_type_sys);
        // 声音滑动条
        voiceSeekBar = (SeekBar) findView(R.id.voice_sbar);
        // 亮度滑动条
        lightSeekBar = (SeekBar) findView(R.id.light_sbar);
        // 播放速度
        speed08Button = (Button) findView(R.id.speedbtn08);
        speed10Button = (Button) findView(R.id.speedbtn10);
        speed12Button = (Button) findView(R.id.speedbtn12);
        speed13Button = (Button) findView(R.id.speedbtn13);
        speed15Button = (Button) findView(R.id.speedbtn15);
        speed18Button = (Button) findView(R.id.speedbtn18);
        // 字体大小
        tsizeSmallButton = (Button) findView(R.id.tsize_small_btn);
        tsizeButton = (Button) findView(R.id.tsize_btn);
        tsizeBigButton = (Button) findView(R.id.tsize_big_btn);
        // 播放速度模块，隐藏显示
        speedRootView = findView(R.id.speed_root);
        // 纸张颜色
        paperDayButton = (Button) findView(R.id.paper_day_btn);
        paperNightButton = (Button) findView(R.id.paper_night_btn);
    }

    /**
     * The fragment handles all button clicks itself, through the switch on the view id in onClick.
     * settingLayout has no case in that switch, so clicks on it match nothing and change nothing.
     */
    private void bindListeners() {
        settingLayout.setOnClickListener(this);
        translucentLayout.setOnClickListener(this);
        speed08Button.setOnClickListener(this);
        speed10Button.setOnClickListener(this);
        speed12Button.setOnClickListener(this);
        speed13Button.setOnClickListener(this);
        speed15Button.setOnClickListener(this);
        speed18Button.setOnClickListener(this);
        tsizeSmallButton.setOnClickListener(this);
        tsizeButton.setOnClickListener(this);
        tsizeBigButton.setOnClickListener(this);
        paperDayButton.setOnClickListener(this);
        paperNightButton.setOnClickListener(this);
        playerTypeSysText.setOnClickListener(this);
        playerTypeVivText.setOnClickListener(this);
        voiceSeekBar.setOnSeekBarChangeListener(voiceChangeListener);
        lightSeekBar.setOnSeekBarChangeListener(lightChangeListener);
    }

    /**
     * 初始化设置信息
     */
    private void initState() {
        // The volume bar uses a 0 to 100 percent scale. The brightness bar uses the raw 0 to 255
        // range that setBrightness expects.
        voiceSeekBar.setMax(100);
        lightSeekBar.setMax(255);
        // --------声音信息初始--------------
        if (audioManager == null) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer math turns the stream level into a percent: level 7 of 15 gives 700 / 15 =
        // 46.67, truncated to 46.
        voiceSeekBar.setProgress(currentVolume * 100 / maxVolume);

        // ---------亮度信息初始-------------
        contentResolver = context.getContentResolver();
        // 判断是否开启自动调节亮度
        this.autoBrightness = isAutoBrightnessEnabled(contentResolver);

        // autoBrightness keeps the mode the device had when the panel opened. setBrightness
        // switches the device to manual only if the mode was automatic then and is still automatic
        // at that moment. The bar starts from the argument value, not from the system setting.
        lightSeekBar.setProgress(brightness);
        // ----------播放器信息初始----------------
        refreshPlayerTypeViews();


        // ---------播放速度信息初始-----------------
        int speedValue = AppConfig.getInstance().getPlaySpeed();
        // 零点八倍速
        if (speedValue == 7) {
            // Stored speed codes select the buttons as follows: 7 selects speed08Button, 1
            // speed10Button, 2 speed12Button, 5 speed13Button, 3 speed15Button and 4
            // speed18Button. Each branch resets all six buttons first, so only one shows as
            // selected. Any other code leaves the buttons as the layout drew them.
            resetSpeedButtons();
            speed08Button.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            speed08Button
                    .setBackgroundResource(R.drawable.speed_button_selected_shape);

        }

        // 一倍速
        else if (speedValue == 1) {
            resetSpeedButtons();
            speed10Button.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            speed10Button
                    .setBackgroundResource(R.drawable.speed_button_selected_shape);

        }

        // 一点二倍速
        else if (speedValue == 2) {
            resetSpeedButtons();
            speed12Button.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            speed12Button
                    .setBackgroundResource(R.drawable.speed_button_selected_shape);

        }

        // 一点三倍速
        else if (speedValue == 5) {
            resetSpeedButtons();
            speed13Button.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            speed13Button
                    .setBackgroundResource(R.drawable.speed_button_selected_shape);

        }

        // 一点五倍速
        else if (speedValue == 3) {
            resetSpeedButtons();
            speed15Button.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            speed15Button
                    .setBackgroundResource(R.drawable.speed_button_selected_shape);

        }

        // 一点八倍速
        else if (speedValue == 4) {
            resetSpeedButtons();
            speed18Button.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            speed18Button
                    .setBackgroundResource(R.drawable.speed_button_selected_shape);

        }

        // ---------------纸张颜色初始-----------------
        String curPaper = PlayerPreferences.getInstance().getBackgroundColor();
        // A background of "#ffffff" or "#ecedee" (case ignored) counts as the day paper; any other
        // stored value selects night. The matching text colour is written back to
        // PlayerPreferences here, so just opening the panel can change the stored text colour.
        if (curPaper.equalsIgnoreCase("#ffffff")
                || curPaper.equalsIgnoreCase("#ecedee")) {
            PlayerPreferences.getInstance().setTextColor("#222222");
            resetPaperButtons();
            paperDayButton.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            paperDayButton.setBackgroundResource(R.drawable.speed_button_selected_shape);
        } else {
            PlayerPreferences.getInstance().setTextColor("#777777");
            resetPaperButtons();
            paperNightButton.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            paperNightButton
                    .setBackgroundResource(R.drawable.speed_button_selected_shape);
        }

        // ----------------字体大小初始------------------
        int curFont = PlayerPreferences.getInstance().getFontSize();
        // Sizes 40 and 70 mark the small button, and 130 and 160 mark the big one. Anything else,
        // including 100, marks the middle one. These are the same five steps that the size clicks
        // in onClick move through.
        if (curFont == 70 || curFont == 40) {
            resetFontSizeButtons();
            tsizeSmallButton.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            tsizeSmallButton
                    .setBackgroundResource(R.drawable.speed_button_selected_shape);
        } else if (curFont == 130 || curFont == 160) {
            resetFontSizeButtons();
            tsizeBigButton.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            tsizeBigButton
                    .setBackgroundResource(R.drawable.speed_button_selected_shape);
        } else {
            resetFontSizeButtons();
            tsizeButton.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            tsizeButton
                    .setBackgroundResource(R.drawable.speed_button_selected_shape);
        }

    }

    /**
     * Puts both paper buttons back to the unselected look: white text and the plain shape. Callers
     * then restyle the chosen button, so only that one looks selected.
     */
    public void resetPaperButtons() {
        // 白底黑字
        paperDayButton.setTextColor(context.getResources().getColor(
                R.color.white));
        paperDayButton.setBackgroundResource(R.drawable.speed_button_shape);
        // 黑底灰字
        paperNightButton.setTextColor(context.getResources().getColor(
                R.color.white));
        paperNightButton.setBackgroundResource(R.drawable.speed_button_shape);
    }

    /**
     * Same reset for the three font-size buttons, run before the chosen one is marked.
     */
    public void resetFontSizeButtons() {
        // 小字体
        tsizeSmallButton.setBackgroundResource(R.drawable.speed_button_shape);
        tsizeSmallButton.setTextColor(context.getResources().getColor(
                R.color.white));
        // 中等字体
        tsizeButton.setBackgroundResource(R.drawable.speed_button_shape);
        tsizeButton.setTextColor(context.getResources().getColor(R.color.white));
        // 大字体
        tsizeBigButton.setBackgroundResource(R.drawable.speed_button_shape);
        tsizeBigButton.setTextColor(context.getResources().getColor(
                R.color.white));

    }

    /**
     * Same reset for all six speed buttons; each speed branch calls it before marking its own
     * button.
     */
    public void resetSpeedButtons() {
        // 零点八倍速
        speed08Button.setTextColor(context.getResources().getColor(
                R.color.white));
        speed08Button.setBackgroundResource(R.drawable.speed_button_shape);
        // 一倍速
        speed10Button.setTextColor(context.getResources().getColor(
                R.color.white));
        speed10Button.setBackgroundResource(R.drawable.speed_button_shape);
        // 一点二倍速
        speed12Button.setTextColor(context.getResources().getColor(
                R.color.white));
        speed12Button.setBackgroundResource(R.drawable.speed_button_shape);
        // 一点三倍速
        speed13Button.setTextColor(context.getResources().getColor(
                R.color.white));
        speed13Button.setBackgroundResource(R.drawable.speed_button_shape);
        // 一点五倍速
        speed15Button.setTextColor(context.getResources().getColor(
                R.color.white));
        speed15Button.setBackgroundResource(R.drawable.speed_button_shape);
        // 一点八倍速
        speed18Button.setTextColor(context.getResources().getColor(
                R.color.white));
        speed18Button.setBackgroundResource(R.drawable.speed_button_shape);

    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onClick(View v) {
        // Each case updates the stored setting, then the live view through playerListener, then
        // the button styles. A case that returns early leaves the styles as they were.
        switch (v.getId()) {
            // 透明的背景布局（表示点击事件）
            case R.id.translucentLayout:
                // The background click is only forwarded; the panel does nothing else with it.
                if (playerListener != null) {
                    playerListener.onBackgroundClick();
                }
                break;
            // 系统播放器设置
            case R.id.player_type_sys:
                // Stores the system core, posts "change_speed_player" for subscribers, and then
                // refreshPlayerTypeViews marks the system button and hides the speed row.
                AppConfig.getInstance().setUseSystemPlayer(true);
                EventBus.getDefault().post(new Bundle(), "change_speed_player");
                refreshPlayerTypeViews();
                break;
            // Viv播放器设置
            case R.id.player_type_viv:
                switchToVitamioPlayer();
                break;
            // 播放速度的6种选择
            case R.id.speedbtn08:
                // 如果不支持Vitamio
                if (!isVitamioPlayerEnabled()) {
                    return;
                }
                // Speeds other than normal need two things: the Vitamio core, and a listener that
                // reports speed support. Without the Vitamio core the click is silently ignored. A
                // null listener is handled like missing support and shows the same toast.
                if (playerListener == null || !playerListener.isSpeedSupported()) {
                    ToastUtil.showToast(getAppContext(),
                            R.string.player_device_not_support_speed);
                    return;
                }
                resetSpeedButtons();
                speed08Button.setTextColor(getResources().getColor(
                        R.color.main_color));
                v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                // Passes the button's speed times ten, so 8 here for the 0.8x button.
                playerListener.changeSpeed(8);

                break;
            // Normal speed skips the core and support checks, so it can be picked on either core.
            // The buttons are restyled even when no listener is set; only the changeSpeed call is
            // skipped.
            case R.id.speedbtn10:
                resetSpeedButtons();
                speed10Button.setTextColor(getResources().getColor(
                        R.color.main_color));
                v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                if (playerListener != null)
                    playerListener.changeSpeed(10);
                break;
            case R.id.speedbtn12:
                // 如果不支持Vitamio
                if (!isVitamioPlayerEnabled()) {
                    return;
                }
                if (playerListener == null || !playerListener.isSpeedSupported()) {
                    ToastUtil.showToast(getAppContext(),
                            R.string.player_device_not_support_speed);
                    return;
                }
                resetSpeedButtons();
                speed12Button.setTextColor(getResources().getColor(
                        R.color.main_color));
                v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                // Same guards and order as the 0.8x case, passing 12 for the 1.2x button.
                playerListener.changeSpeed(12);
                break;
            case R.id.speedbtn13:
                // 如果不支持Vitamio
                if (!isVitamioPlayerEnabled()) {
                    return;
                }
                if (playerListener == null || !playerListener.isSpeedSupported()) {
                    ToastUtil.showToast(getAppContext(),
                            R.string.player_device_not_support_speed);
                    return;
                }
                resetSpeedButtons();
                speed13Button.setTextColor(getResources().getColor(
                        R.color.main_color));
                v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                // Passes 13 for the 1.3x button after the same two guards.
                playerListener.changeSpeed(13);
                break;
            case R.id.speedbtn15:
                // 如果不支持Vitamio
                if (!isVitamioPlayerEnabled()) {
                    return;
                }
                if (playerListener == null || !playerListener.isSpeedSupported()) {
                    ToastUtil.showToast(getAppContext(),
                            R.string.player_device_not_support_speed);
                    return;
                }
                resetSpeedButtons();
                speed15Button.setTextColor(getResources().getColor(
                        R.color.main_color));
                v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                // Passes 15 for the 1.5x button after the same two guards.
                playerListener.changeSpeed(15);

                break;
            case R.id.speedbtn18:
                // 如果不支持Vitamio
                if (!isVitamioPlayerEnabled()) {
                    return;
                }
                if (playerListener == null || !playerListener.isSpeedSupported()) {
                    ToastUtil.showToast(getAppContext(),
                            R.string.player_device_not_support_speed);
                    return;
                }
                resetSpeedButtons();
                speed18Button.setTextColor(getResources().getColor(
                        R.color.main_color));
                v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                // Passes 18 for the 1.8x button after the same two guards.
                playerListener.changeSpeed(18);
                break;
            // 小号字体
            case R.id.tsize_small_btn:
                // Steps the size down one step along 160, 130, 100, 70, 40, writing the same value
                // to the paper view and to PlayerPreferences. At 40 it shows the minimum-size
                // toast and stores 40 again.
                if (playerListener != null && playerListener.getPaperView() != null) {
                    if (playerListener.getPaperView().getFontSize() == 70) {
                        playerListener.getPaperView().setFontSize(40);
                        PlayerPreferences.getInstance().setFontSize(40);
                    } else if (playerListener.getPaperView().getFontSize() == 100) {
                        playerListener.getPaperView().setFontSize(70);
                        PlayerPreferences.getInstance().setFontSize(70);
                    } else if (playerListener.getPaperView().getFontSize() == 130) {
                        playerListener.getPaperView().setFontSize(100);
                        PlayerPreferences.getInstance().setFontSize(100);
                    } else if (playerListener.getPaperView().getFontSize() == 160) {
                        playerListener.getPaperView().setFontSize(130);
                        PlayerPreferences.getInstance().setFontSize(130);
                    } else if (playerListener.getPaperView().getFontSize() == 40) {
                        ToastUtil.showToast(getAppContext(),
                                getString(R.string.player_min_font));
                        PlayerPreferences.getInstance().setFontSize(40);
                    } else {
                        // A size outside the five steps returns here, so the buttons, the
                        // preference and the paper all stay unchanged.
                        return;
                    }
                    resetFontSizeButtons();
                    // The small button is marked even after a step from 160 to 130. So the mark
                    // shows the last button pressed, while initState would mark the big button for
                    // 130 when the panel opens next.
                    v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                    tsizeSmallButton.setTextColor(getResources().getColor(
                            R.color.main_color));
                    // The refresh runs after the new size is set on the view, so the redraw uses
                    // it.
                    playerListener.refreshPaper();
                }
                break;
            // 中号字体
            case R.id.tsize_btn:
                if (playerListener != null && playerListener.getPaperView() != null) {
                    // The middle button jumps straight to 100 from any size, without stepping, and
                    // it does not check the current value.
                    playerListener.getPaperView().setFontSize(100);
                    PlayerPreferences.getInstance().setFontSize(100);
                    resetFontSizeButtons();
                    v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                    tsizeButton.setTextColor(getResources().getColor(
                            R.color.main_color));
                    playerListener.refreshPaper();
                }
                break;
            // 大号字体
            case R.id.tsize_big_btn:
                if (playerListener != null && playerListener.getPaperView() != null) {
                    // Steps the size up one step along 40, 70, 100, 130, 160. At 160 it only shows
                    // the maximum-size toast and stores 160 again; unknown sizes return below
                    // without changes.
                    if (playerListener.getPaperView().getFontSize() == 40) {
                        playerListener.getPaperView().setFontSize(70);
                        PlayerPreferences.getInstance().setFontSize(70);
                    } else if (playerListener.getPaperView().getFontSize() == 70) {
                        playerListener.getPaperView().setFontSize(100);
                        PlayerPreferences.getInstance().setFontSize(100);
                    } else if (playerListener.getPaperView().getFontSize() == 100) {
                        playerListener.getPaperView().setFontSize(130);
                        PlayerPreferences.getInstance().setFontSize(130);
                    } else if (playerListener.getPaperView().getFontSize() == 130) {
                        playerListener.getPaperView().setFontSize(160);
                        PlayerPreferences.getInstance().setFontSize(160);
                    } else if (playerListener.getPaperView().getFontSize() == 160) {
                        ToastUtil.showToast(getAppContext(),
                                getString(R.string.player_max_font));
                        PlayerPreferences.getInstance().setFontSize(160);
                    } else {
                        return;
                    }
                    resetFontSizeButtons();
                    // As with the small button, the big button is marked after any step up, for
                    // example 40 to 70, which initState would later show as small.
                    v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                    tsizeBigButton.setTextColor(getResources().getColor(
                            R.color.main_color));
                    playerListener.refreshPaper();
                }
                break;
            // 白底黑字，背景白色
            case R.id.paper_day_btn:
                // Nothing changes unless a listener is set. The paper view is recoloured only if
                // it exists, but the colours are still stored and the buttons restyled.
                if (playerListener != null) {
                    if (playerListener.getPaperView() != null) {
                        playerListener.getPaperView().setPaperBackgroundColor("#ffffff");
                        playerListener.getPaperView().setTextColor("#222222");
                    }
                    // These stored values match the day check in initState, so reopening the panel
                    // marks the day button.
                    PlayerPreferences.getInstance().setBackgroundColor("#ffffff");
                    PlayerPreferences.getInstance().setTextColor("#222222");
                    resetPaperButtons();
                    v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                    paperDayButton.setTextColor(getResources().getColor(
                            R.color.main_color));
                    playerListener.refreshPaper();

                    // 用来更改文稿背景颜色
                    // Tells other subscribers to repaint the document background after the local
                    // refresh.
                    EventBus.getDefault().post(new Bundle(), "notifyPaperChanger");
                }
                break;
            // 黑底灰字，背景黑色
            case R.id.paper_night_btn:
                // Night uses a "#222222" background with "#777777" text. initState treats any
                // background other than the two day colours as night.
                if (playerListener != null) {
                    if (playerListener.getPaperView() != null) {
                        playerListener.getPaperView().setPaperBackgroundColor("#222222");
                        playerListener.getPaperView().setTextColor("#777777");
                    }
                    PlayerPreferences.getInstance().setBackgroundColor("#222222");
                    PlayerPreferences.getInstance().setTextColor("#777777");
                    resetPaperButtons();
                    v.setBackgroundResource(R.drawable.speed_button_selected_shape);
                    paperNightButton.setTextColor(getResources().getColor(
                            R.color.main_color));
                    playerListener.refreshPaper();

                    // 用来更改文稿背景颜色
                    EventBus.getDefault().post(new Bundle(), "notifyPaperChanger");
                }
                break;

        }

    }

    /**
     * 判断是否开启了自动亮度调节
     */
    public static boolean isAutoBrightnessEnabled(
            ContentResolver aContentResolver) {
        // Returns false when the mode setting cannot be read, so a missing setting is handled as
        // manual mode.
        boolean isDeviceAutoBrightness = false;
        try {
            // Only the automatic-mode constant counts as automatic; any other stored mode value
            // gives false.
            isDeviceAutoBrightness = Settings.System.getInt(aContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isDeviceAutoBrightness;
    }

    /**
     * Only progress changes are used; the start and end of a drag do nothing.
     */
    private SeekBar.OnSeekBarChangeListener voiceChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // The bar runs 0 to 100, so this is a fraction from 0.0 to 1.0. The panel's own
            // setProgress is not written back: its rounded value could lower the volume a step.
            if (fromUser) {
                float volumePercent = progress / 100f;
                setVolumeFraction(volumePercent);
            }
        }
    };

    /**
     * 设置播放音量
     */
    public void setVolumeFraction(float percent) {
        // Truncates toward zero. With maxVolume 15, progress 46 gives 6.9, which becomes level 6.
        // Flag 0 changes the volume without showing the system volume UI.
        int volume = (int) (maxVolume * percent);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * Brightness is applied on each progress step during a drag, and each step also writes the
     * system setting.
     */
    private SeekBar.OnSeekBarChangeListener lightChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // The panel's own setProgress would turn automatic brightness off.
            if (fromUser) {
                setBrightness(progress);
            }
        }
    };

    /**
     * 调节亮度 0~255
     */
    public void setBrightness(int brightness) {
        // previously in auto-mode and still auto-mode: switch to manual mode
        if (autoBrightness && isAutoBrightnessEnabled(contentResolver)) {
            // The live setting is checked again each time. So if auto mode was turned off
            // elsewhere after the panel opened, it is not written here, and autoBrightness itself
            // is never cleared.
            disableAutoBrightness(context);
        }
        // The cast needs context to be the hosting Activity, which is what initView stores.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        // read the current system brightness
        try {
            // Reads the current system brightness, using 200 when the setting is absent. The
            // result is only logged.
            originalBrightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("slide", "percent is " + brightness + "____" + originalBrightness);
        // Maps 0 to 255 onto the window's 0.0 to 1.0 range: 128 gives 0.502. Progress 0 gives 0
        // and progress 1 gives 0.0039, and both are raised to 0.005, so the window never goes
        // fully dark. Values above 1 are capped at 1.
        lp.screenBrightness = brightness / 255f;

        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
        }
        if (lp.screenBrightness < 0.005f) {
            lp.screenBrightness = 0.005f;
        }
        ((Activity) context).getWindow().setAttributes(lp);
        // As well as the window, the raw 0 to 255 value goes into the device-wide brightness
        // setting, so the change lasts beyond this screen. Writing Settings.System values needs
        // the WRITE_SETTINGS permission.
        Settings.System.putInt(getActivity().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * Disable the Auto-Brightness function.
     */
    public static void disableAutoBrightness(Context context) {
        // Sets the device-wide brightness mode to manual. This write needs the same permission as
        // the brightness write.
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 设置播放器监听
     */
    public void setPlayerListener(PlayerSettingListener playerListener) {
        // The listener is kept as given and used by the click handlers for speed, paper and
        // background clicks.
        this.playerListener = playerListener;
    }

    private void registerDownloadReceiver() {
        // 避免重复注册
        unregisterDownloadReceiver();
        // A new receiver is built for each registration, on the activity context, and the field
        // keeps it for the later unregister.
        addonDownloadReceiver = new AddonDownloadReceiver(context);
        IntentFilter intentFilter = new IntentFilter();
        // The receiver listens for one custom action string only.
        intentFilter.addAction("com.obdera.libarm.downlaod");
        // 下载进度是全局广播（设置页也收），所以在context上注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(addonDownloadReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(addonDownloadReceiver, intentFilter);
        }
    }

    private void unregisterDownloadReceiver() {
        // Because the field is nulled after each unregister, repeated calls, such as the first
        // step of registerDownloadReceiver, do nothing when nothing is registered.
        if (addonDownloadReceiver != null) {
            context.unregisterReceiver(addonDownloadReceiver);
        }
        addonDownloadReceiver = null;
    }

    /**
     * 是否启用vitamio播放系统
     */
    private boolean isVitamioPlayerEnabled() {
        // The Vitamio core counts as enabled whenever the system player is not chosen; no CPU
        // check is made here.
        return !AppConfig.getInstance().isUseSystemPlayer();
    }

    /**
     * 转到vitamio播放器
     */
    private void switchToVitamioPlayer() {
        // 检查CPU架构
        cpuAbi = Build.CPU_ABI;
        // The ABI string is lower-cased before the check, so any ABI containing "arm" passes.
        // Other devices get the toast, and the system core is stored.
        if (!cpuAbi.toLowerCase().contains("arm")) {
            ToastUtil.showToast(getAppContext(),
                    R.string.player_device_not_support_speed);
            // 禁用Vitamio设置
            AppConfig.getInstance().setUseSystemPlayer(true);
            return;
        }

        // 判断CPU是否支持vitamio
        if (!CPUUtils.isVitamioSupport()) {
            // CPUUtils decides Vitamio support. When support is missing, the system core is
            // stored, as in the ABI check.
            ToastUtil.showToast(getAppContext(),
                    R.string.player_device_not_support_speed);
            // 禁用Vitamio设置
            AppConfig.getInstance().setUseSystemPlayer(true);
        } else if (AppConfig.getInstance().isUseSystemPlayer()) {// 如果当前播放器是系统播放器
            // 用来初始化Vitamio的播放系统
            Vitamio.isInitialized(BaseApplication.appContext);
            // When switching from the system core, Vitamio.isInitialized is called first and its
            // return value is not used. Then the event is posted, the Vitamio core is stored, and
            // the buttons and speed row are redrawn.
            EventBus.getDefault().post(new Bundle(), "change_speed_player");
            // 开启Vitamio播放设置
            AppConfig.getInstance().setUseSystemPlayer(false);
            refreshPlayerTypeViews();
        } else {
            // Choosing Vitamio while it is already selected still posts "change_speed_player" and
            // redraws the buttons.
            EventBus.getDefault().post(new Bundle(), "change_speed_player");
            // 开启Vitamio播放设置
            AppConfig.getInstance().setUseSystemPlayer(false);
            refreshPlayerTypeViews();
        }
    }

    /**
     * 刷新播放器内核按钮选中状态。
     * 如果是viv播放器内核，显示倍速按钮
     * 如果是系统播放器内核，隐藏倍速按钮
     */

    @SuppressWarnings("deprecation")
    private void refreshPlayerTypeViews() {
        // The chosen core gets main-colour text and the selected shape, and the other core gets
        // white text and the plain shape. The speed row is VISIBLE only for Vitamio; GONE also
        // frees its layout space.
        if (!AppConfig.getInstance().isUseSystemPlayer()) {// 如果是Vitamio播放器
            playerTypeVivText.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            playerTypeVivText.setBackgroundResource(R.drawable.speed_button_selected_shape);
            playerTypeSysText.setTextColor(context.getResources().getColor(
                    R.color.white));
            playerTypeSysText.setBackgroundResource(R.drawable.speed_button_shape);
            speedRootView.setVisibility(View.VISIBLE);
        } else {
            playerTypeSysText.setTextColor(context.getResources().getColor(
                    R.color.main_color));
            playerTypeSysText.setBackgroundResource(R.drawable.speed_button_selected_shape);
            playerTypeVivText.setTextColor(context.getResources().getColor(
                    R.color.white));
            playerTypeVivText.setBackgroundResource(R.drawable.speed_button_shape);
            speedRootView.setVisibility(View.GONE);
        }
    }

}
