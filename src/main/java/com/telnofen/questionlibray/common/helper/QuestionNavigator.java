/*
 * Keeps the current library user id in one static field shared by the whole process. open always
 * records the given user first, then starts QuestionMainActivity with a page extra.
 */
package com.telnofen.questionlibray.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telnofen.questionlibray.phone.ui.QuestionMainActivity;

/**
 * 问答题库的入口：记下题库的当前用户（登录时设置，退出时清空），打开题库首页
 */
public class QuestionNavigator {

    private static String uid = "";

    /** 题库的当前用户，未登录时为"" */
    public static String getUid() {
        return uid;
    }

    public static void onLogin(String userId) {
        // Null maps to "", so getUid never returns null.
        uid = userId == null ? "" : userId;
    }

    public static void onLogout() {
        uid = "";
    }

    /** 以用户userId打开题库首页 */
    public static void open(Context context, String userId) {
        open(context, 0, userId);
    }

    /** 以用户userId打开题库首页的第page页 */
    public static void open(Context context, int page, String userId) {
        onLogin(userId);
        Intent intent = new Intent(context, QuestionMainActivity.class);
        intent.putExtra("page", page);
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
