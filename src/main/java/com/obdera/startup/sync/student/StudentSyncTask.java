/*
 * Constructing the object sends one GET built from config entries plus uid and sid as query
 * parameters; the response callback parses JSON and writes profile fields to AppConfig, keyed by
 * the returned username, and to UserSession. Failures and codes other than "1" are only logged.
 */
package com.obdera.startup.sync.student;

import com.android.volley.Request;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.framework.log.Logger;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册登录后同步学员资料：创建即以uid、sid请求用户信息（mobileapi + USER_INFO），
 * 返回码"1"时记下昵称、头像、性别和手机号
 */
public class StudentSyncTask {

    private static final String TAG = "StudentSyncTask";

    public StudentSyncTask(String uid, String sid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("sid", sid);
        ConfigUtil config = ConfigUtil.getInstance();
        // buildUrl encodes uid and sid and adds '?' or '&' as the base needs.
        String url = StringUtil.buildUrl(config.getString("mobileapi") + config.getString("USER_INFO"), params);
        new StringRequestTask(Request.Method.GET, url, null) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // Any code other than the string "1", a missing one included, stops before
                    // anything is stored.
                    if (!"1".equals(json.optString("code"))) {
                        Logger.warn(TAG, json.optString("msg"));
                        return;
                    }
                    // Nickname and avatar are stored under the username from the reply, not under
                    // the uid passed in; optString gives an empty string for an absent field.
                    String userName = json.optString("username");
                    AppConfig.getInstance().setNickName(userName, json.optString("nickName"));
                    AppConfig.getInstance().setAvatar(userName, json.optString("iconUrl"));
                    UserSession.setSex(json.optString("sex"));
                    UserSession.setMobile(json.optString("mobilePhone"));
                } catch (JSONException e) {
                    Logger.error(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(String error) {
                Logger.warn(TAG, error);
            }
        }.execute();
    }
}
