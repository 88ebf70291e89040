/*
 * Answers two kinds of settings from one singleton: fixed values and feature flags come from
 * ConfigUtil, while values the app records live in the private app_config SharedPreferences file.
 * Static methods and instance getters both read ConfigUtil; only the preference accessors need the
 * instance. Every write goes through apply, so later reads see it at once while the disk write
 * happens in the background.
 */
package com.obdera.accmobile.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.util.ConfigUtil;

/**
 * 应用设置：用户改动或应用记下的设置保存在SharedPreferences里；
 * 站点参数和功能开关读配置文件assets/config.properties。
 */
public class AppConfig {

    /**
     * Created lazily on the first getInstance call; the synchronized getter keeps two threads from
     * building two instances.
     */
    private static AppConfig instance;
    private final SharedPreferences preferences;

    private AppConfig() {
        preferences = BaseVolleyApplication.appContext.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private static String config(String key) {
        return ConfigUtil.getInstance().getString(key);
    }

    /**
     * A flag is on only for the exact string true; null, TRUE or any other value reads as off.
     */
    private static boolean configFlag(String key) {
        return "true".equals(config(key));
    }

    /**
     * Unset string preferences read as the empty string, not null.
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Boolean overload of put, chosen by Java for boolean arguments; values stored this way must
     * be read back with getBoolean, as the boolean getters here do.
     */
    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // ---------- 配置文件里的站点参数和功能开关 ----------

    public static boolean isQqLoginEnabled() {
        return configFlag("qqLoginEnabled");
    }

    public static boolean isShowQuestion() {
        return configFlag("showQuestion");
    }

    public static boolean isFaqEnabled() {
        return configFlag("faqEnabled");
    }

    public static boolean isChooseClassWebEnabled() {
        return configFlag("chooseClassWebEnabled");
    }

    public boolean isShowPhone() {
        return configFlag("showPhone");
    }

    public String getPlatformId() {
        return config("platformId");
    }

    public String getCc() {
        return config("cc");
    }

    public String getMidType() {
        return config("midtype");
    }

    public String getSalt() {
        return config("salt");
    }

    public String getLtime() {
        return config("ltime");
    }

    /** 在线计时（心跳）的地址和签名key */
    public String getTimerUrl() {
        return config("timerUrl");
    }

    public String getTimerKey() {
        return config("timerKey");
    }

    // ---------- 登录相关的记录 ----------

    /** 上次登录的账号，登录页预先填入 */
    public String getUserName() {
        return get("userName");
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    /** 上次手机登录的手机号 */
    public String getLastPhone() {
        return get("lastPhone");
    }

    public void setLastPhone(String phone) {
        put("lastPhone", phone);
    }

    /** 获取验证码的手机号、验证码的校验值和有效期 */
    public String getBoundPhone() {
        return get("boundPhone");
    }

    public String getVerifyCodeHash() {
        return get("verifyCodeHash");
    }

    public String getVerifyCodeExpireTime() {
        // Defaults to 0 rather than empty, so the value can be parsed as a number even before any
        // code was requested.
        return preferences.getString("verifyCodeExpireTime", "0");
    }

    public void setVerifyCode(String phone, String hash, String expireTime) {
        // Phone, hash and expiry go through one editor, so they are saved together and never
        // stored half updated.
        preferences.edit().putString("boundPhone", phone).putString("verifyCodeHash", hash)
                .putString("verifyCodeExpireTime", expireTime).apply();
    }

    public void setNickName(String userName, String nickName) {
        // Keyed per account, e.g. user u1 gives nickName_u1; an empty userName falls back to the
        // shared key nickName_.
        put("nickName_" + userName, nickName);
    }

    public String getNickName(String userName) {
        return get("nickName_" + userName);
    }

    public void setAvatar(String userName, String avatar) {
        put("avatar_" + userName, avatar);
    }

    public String getAvatar(String userName) {
        return get("avatar_" + userName);
    }

    public void saveCourseId(String uid, String courseId) {
        // Keyed by uid, e.g. uid 42 gives courseId_42, so each account keeps its own course.
        put("courseId_" + uid, courseId);
    }

    public void saveCourseType(String uid, String courseType) {
        put("courseType_" + uid, courseType);
    }

    public boolean isImLoggedIn() {
        return preferences.getBoolean("imLoggedIn", false);
    }

    public void setImLoggedIn(boolean imLoggedIn) {
        put("imLoggedIn", imLoggedIn);
    }

    // ---------- 首页和购物车 ----------

    public boolean isAdvertisementScheduled() {
        return preferences.getBoolean("advertisementScheduled", false);
    }

    public void setAdvertisementScheduled(boolean scheduled) {
        put("advertisementScheduled", scheduled);
    }

    public String getColumnUpdateTime() {
        return get("columnUpdateTime");
    }

    public void setColumnUpdateTime(String time) {
        put("columnUpdateTime", time);
    }

    public String getCartNum() {
        return get("cartNum");
    }

    /** 购物车件数，CartUtils从服务器读到后写入 */
    public void setCartNum(String cartNum) {
        put("cartNum", cartNum);
    }

    // ---------- 设置页和播放 ----------

    public boolean isPushOpen() {
        // Push defaults to on, unlike the other switches here, which default to off.
        return preferences.getBoolean("pushOpen", true);
    }

    public void setPushOpen(boolean open) {
        put("pushOpen", open);
    }

    public boolean isUseSystemPlayer() {
        return preferences.getBoolean("useSystemPlayer", false);
    }

    public void setUseSystemPlayer(boolean use) {
        put("useSystemPlayer", use);
    }

    /** 播放速度代码：7为0.8倍，1为1.0倍，2为1.2倍，5为1.3倍，3为1.5倍，4为1.8倍 */
    public int getPlaySpeed() {
        // Returns code 1 when the speed was never set.
        return preferences.getInt("playSpeed", 1);
    }

    public void setPlaySpeed(int code) {
        // Stored with putInt, so it must be read with getInt as getPlaySpeed does; reading the key
        // with getString would throw ClassCastException.
        preferences.edit().putInt("playSpeed", code).apply();
    }

    public boolean isUseProxy() {
        return preferences.getBoolean("useProxy", false);
    }

    public void setUseProxy(boolean use) {
        put("useProxy", use);
    }

    public boolean isSupportSpeedPlugin() {
        return preferences.getBoolean("supportSpeedPlugin", false);
    }

    public void setInstallSpeedPlugin(boolean install) {
        put("installSpeedPlugin", install);
    }

    public void setPluginDownloading(boolean downloading) {
        put("pluginDownloading", downloading);
    }

    /** 播放器色彩位数（PixelFormat），负数表示未设置 */
    public int getChrominance() {
        return preferences.getInt("chrominance", -1);
    }

    public void setChrominance(int format) {
        preferences.edit().putInt("chrominance", format).apply();
    }

    /** 累计学习时长（秒），同步前暂存 */
    public long getStudyDuration() {
        // Stored as a long count of seconds, 0 until first saved.
        return preferences.getLong("studyDuration", 0);
    }

    public void setStudyDuration(long seconds) {
        preferences.edit().putLong("studyDuration", seconds).apply();
    }
}
