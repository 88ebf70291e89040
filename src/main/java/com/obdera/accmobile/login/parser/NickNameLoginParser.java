/*
 * Turns a JSON nickname-login response into a one-element list holding a LoginInfo with code,
 * message, username, nickname, sex, ssouid and sid. The sid is written to UserSession for every
 * parsed response. Only code "1" saves the account, stores the ssouid and records the login.
 * Malformed JSON returns null instead of a list.
 */
package com.obdera.accmobile.login.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.account.AccountHelper;
import com.obdera.basemodule.login.LoginInfo;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;
import com.obdera.startup.record.login.UserLoginRecord;

public class NickNameLoginParser<S> extends BaseJsonParser<S> {

    @Override
    public List<S> parse(ResponseData<S> responseData, String json) {
        Logger.log("LOGIN_LOG_TAG", json);
        List<S> result = new ArrayList<>();
        LoginInfo loginInfo = new LoginInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // 返回码及信息
            String code = jsonObject.optString("code");
            loginInfo.setMsg(jsonObject.optString("msg"));
            loginInfo.setCode(code);
            // 获取ssouid
            String ssouid = jsonObject.optString("ssouid");
            loginInfo.setUserName(jsonObject.optString("username"));
            loginInfo.setNickName(jsonObject.optString("nickName"));
            loginInfo.setSex(jsonObject.optString("sex"));
            loginInfo.setUid(ssouid);
            // 获取sid
            String sid = jsonObject.optString("sid");
            loginInfo.setSid(sid);
            // This is stored before the code check, so a failed login replaces the session id,
            // with "" when the response has no sid.
            UserSession.setSessionId(sid);
            // The account is saved and the login recorded only on success. Failures are ignored, so
            // the list is still returned.
            if ("1".equals(code)) {
                try {
                    // 保存登录信息
                    AccountHelper.saveAccount(ssouid, jsonObject.optString("username"));
                    UserSession.setSsoUid(ssouid);
                    // 记录登录行为
                    new UserLoginRecord(ssouid, "1");
                } catch (Exception e) {
                }
            }
            // The cast is unchecked because of erasure; an S not compatible with LoginInfo only
            // fails when the caller reads the element.
            result.add((S) loginInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
