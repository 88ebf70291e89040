/*
 * Static helpers that run after login. refreshUserData re-requests the purchased subject list and
 * the online history, and collectLoginInfo records a login with analytics. Both are
 * fire-and-forget: responses are only logged, and failures never reach the caller.
 */
package com.obdera.accmobile.login.controller;

import android.content.Context;
import android.util.Log;

import com.obdera.analytics.AnalyticsHelper;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.data.request.HistoryOnlineRequest;
import com.obdera.accmobile.course.data.request.SubjectListRequest;
import com.obdera.accmobile.course.net.api.CwareCode;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.log.Logger;
import com.obdera.framework.utils.NetworkUtil;

/**
 * 更新已购课程，更新历史记录
 */
public class LoginDataTools {

    public static void refreshUserData(Context context) {

        // Does nothing unless the network is available and the session is logged in; both requests
        // are queued together, and neither waits for the other.
        if (NetworkUtil.isNetworkAvailable(context) && UserSession.isLogin()) {
            // 刷新购买记录
            RequestParams subjectParams = CwareCode.SUBJECT_LIST_LOGIN;
            subjectParams.addParam("isRefresh", "1");// 强制刷新
            SubjectListRequest subjectRequest = new SubjectListRequest(
                    subjectParams,
                    new ResponseCallback() {
                        @Override
                        public void onResponse(ResponseData result) {
                            // Only a successful result is logged; failures and null results are
                            // dropped silently.
                            if (result != null && result.isSuccess()) {
                                Logger.info("LoginDataTools", "更新已购课程成功");
                            }
                        }
                    });
            subjectRequest.execute();

            // 刷新历史记录
            RequestParams params = CwareCode.HISTORY_ONLINE;
            params.addParam("eduSubjectID", "");
            HistoryOnlineRequest historyRequest = new HistoryOnlineRequest(params,new ResponseCallback<Object>(){
                @Override
                public void onResponse(ResponseData<Object> data) {
                    if (data != null && data.isSuccess()) {
                        Logger.info("LoginDataTools", "更新历史记录成功");
                    }
                }

            });
            historyRequest.execute();
        }
    }

    public static void collectLoginInfo(String uid, String username) {
        try {
            // Writes the uid to the debug log before recording; any exception from the analytics
            // call is printed and not rethrown, so it never blocks a login.
            Log.d("test", "collectLoginInfo=" + uid);
            AnalyticsHelper.recordLogin(uid, username);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
