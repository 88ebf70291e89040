/*
 * Asks the server how many free FAQ questions the current user has left. The URL is built from the
 * config's mobileapi base plus the FAQ_FREE_COUNT path, with the user's uid as a query parameter.
 * Every response path ends in exactly one callback call.
 */
package com.obdera.accmobile.faq.quota;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户剩余的免费答疑次数：服务端（FAQ_FREE_COUNT）返回{"code":"1","count":n}；
 * 请求失败或code不为"1"时onFailure
 */
public class FaqQuotaChecker {

    public static void checkFreeCount(final QuotaCallback<Integer> callback) {
        ConfigUtil config = ConfigUtil.getInstance();
        String url = config.getString("mobileapi") + config.getString("FAQ_FREE_COUNT") + "?uid=" + UserSession.getUid();
        new StringRequestTask(0, url, null) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // For example, {"code":"1","count":3} gives onSuccess(3), while {"code":"0"}
                    // falls through to onFailure.
                    if ("1".equals(json.optString("code"))) {
                        // getInt throws if count is missing or not a number, which the catch turns
                        // into a failure.
                        callback.onSuccess(json.getInt("count"));
                        return;
                    }
                } catch (JSONException e) {
                    // 内容不对时按失败
                }
                callback.onFailure();
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure();
            }
        }.execute();
    }
}
