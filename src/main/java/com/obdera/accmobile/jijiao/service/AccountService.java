/*
 * Removes account data at two scopes. clearAccount empties the whole "jijiao_settings" file,
 * deleteAccount drops one user's subject and record keys from "jijiao_data".
 */
package com.obdera.accmobile.jijiao.service;

import android.content.Context;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 继续教育账号的本地数据
 */
public class AccountService {

    /** 清空当前账号的设置（登录状态、账号、上次选的专业） */
    public static void clearAccount() {
        BaseVolleyApplication.appContext.getSharedPreferences("jijiao_settings", Context.MODE_PRIVATE)
                .edit().clear().apply();
    }

    /** 删除账号userId（用户名userName）在本地的专业和学习记录 */
    public static void deleteAccount(String userId, String userName) {
        // Chapters are keyed by course, not by user, so they remain after this.
        SubjectService.data().edit().remove("subjects_" + userId).remove("records_" + userId).apply();
    }
}
