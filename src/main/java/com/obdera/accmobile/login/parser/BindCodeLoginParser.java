/*
 * Turns a JSON login response into a one-element list holding a LoginBindUser with the bind code,
 * result code, message and profile fields. The session id is stored in UserSession for every
 * parsed response, whatever the code. On code "0" the account is also saved and the login
 * recorded; on "-12" only the account is saved. Malformed JSON makes the method return null rather
 * than an empty list.
 */
package com.obdera.accmobile.login.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.login.bean.LoginBindUser;
import com.obdera.account.AccountHelper;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;
import com.obdera.startup.record.login.UserLoginRecord;

public class BindCodeLoginParser<S> extends BaseJsonParser<S> {
    @Override
    public List<S> parse(ResponseData<S> responseData, String json) {
        Logger.log("LOGIN_LOG_TAG", json);
        List<S> result = new ArrayList<>();
        LoginBindUser info = new LoginBindUser();
        try {
            JSONObject jsonObject = new JSONObject(json);

            // optString returns "" for a missing key, so absent fields become empty strings, not
            // null.
            info.setBindCode(jsonObject.optString("bindCode"));
            // 返回码及信息
            String code = jsonObject.optString("code");
            info.setMsg(jsonObject.optString("msg"));
            info.setCode(code);

            // 获取ssouid
            String ssouid = jsonObject.optString("ssouid");
            info.setUid(ssouid);
            info.setUserName(jsonObject.optString("username"));
            // 获取sid
            String sid = jsonObject.optString("sid");
            info.setSid(sid);
            // This runs before the code is checked, so a failed response also replaces the session
            // id, with "" when the response has no sid.
            UserSession.setSessionId(sid);
            info.setFullName(jsonObject.optString("fullname"));
            info.setIconUrl(jsonObject.optString("iconUrl"));
            info.setSchoolId(jsonObject.optString("schoolID"));

            info.setNickName(jsonObject.optString("nickName"));
            info.setSex(jsonObject.optString("sex"));
            info.setMobilePhone(jsonObject.optString("mobilePhone"));
            info.setEmail(jsonObject.optString("email"));
            info.setNotify(jsonObject.optString("notify"));

            // The account is saved and the login recorded only on success. Errors are dropped, so
            // the result is still returned.
            if ("0".equals(code)) {
                try {
                    // 保存登录信息
                    AccountHelper.saveAccount(ssouid, jsonObject.optString("username"));
                    UserSession.setSsoUid(ssouid);
                    // 记录登录行为
                    new UserLoginRecord(ssouid, "1");
                } catch (Exception e) {
                }
            }
            // With code -12 the account is saved too, with the same values. Here a failure is
            // printed.
            if ("-12".equals(code)) {
                try {
                    // 保存登录信息
                    AccountHelper.saveAccount(jsonObject.optString("ssouid"),
                            jsonObject.optString("username"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The cast is unchecked because of erasure; a caller whose S is not compatible with
            // LoginBindUser gets a ClassCastException only when reading the list.
            result.add((S) info);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
