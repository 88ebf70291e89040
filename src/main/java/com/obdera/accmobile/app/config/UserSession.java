/*
 * Stores the signed-in user's identity and session values behind static accessors over the private
 * user_session SharedPreferences file, looked up afresh on every call through appContext. Strings
 * default to the empty string and flags to false, so a fresh install reads as logged out with an
 * empty uid. Writes use apply and are visible to later reads immediately.
 */
package com.obdera.accmobile.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.VersionUtil;

/**
 * 当前登录用户：登录时写入，退出时清空，各界面从这里读取。
 * 保存在SharedPreferences里，重启应用后仍是同一个用户。
 */
public class UserSession {

    /**
     * Looked up on every call instead of cached in a static field, so nothing depends on
     * appContext being ready when the class loads.
     */
    private static SharedPreferences preferences() {
        return BaseVolleyApplication.appContext.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return preferences().getString(key, "");
    }

    private static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    private static void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean isLogin() {
        // False until setLogin(true) has been called.
        return preferences().getBoolean("login", false);
    }

    public static void setLogin(boolean login) {
        put("login", login);
    }

    public static String getUid() {
        // Empty string, not null, when nobody has logged in; ActionRecordRequest sends it as it
        // is.
        return get("uid");
    }

    public static void setUid(String uid) {
        put("uid", uid);
    }

    public static String getUserName() {
        return get("userName");
    }

    public static void setUserName(String userName) {
        put("userName", userName);
    }

    public static String getSessionId() {
        return get("sid");
    }

    public static void setSessionId(String sid) {
        put("sid", sid);
    }

    public static String getSsoUid() {
        return get("ssoUid");
    }

    public static void setSsoUid(String ssoUid) {
        put("ssoUid", ssoUid);
    }

    public static void setToken(String token) {
        put("token", token);
    }

    public static void setMobile(String mobile) {
        put("mobile", mobile);
    }

    public static void setSex(String sex) {
        put("sex", sex);
    }

    public static void setAutoLogin(boolean autoLogin) {
        put("autoLogin", autoLogin);
    }

    /** 昵称设置时间，为空时"我的"页提示设置昵称 */
    public static String getNickNameTime() {
        return get("nickNameTime");
    }

    public static void setNickNameTime(String time) {
        put("nickNameTime", time);
    }

    public static String getNeedNickSex() {
        return get("needNickSex");
    }

    /** 当前课程是否已购买 */
    public static boolean isBuy() {
        // One flag for the currently selected course; setSubjectId does not reset it, so callers
        // set it again when the course changes.
        return preferences().getBoolean("buy", false);
    }

    public static void setBuy(boolean buy) {
        put("buy", buy);
    }

    /** 当前选中的课程 */
    public static void setSubjectId(String subjectId) {
        put("subjectId", subjectId);
    }

    public static void setCourseName(String courseName) {
        put("courseName", courseName);
    }

    public static void setClassId(String classId) {
        put("classId", classId);
    }

    /** 应用版本号，随用户信息上报 */
    public static String getVersion() {
        // Not kept in the session file; taken from VersionUtil on each call.
        return VersionUtil.getVersionName(BaseVolleyApplication.appContext);
    }
}
