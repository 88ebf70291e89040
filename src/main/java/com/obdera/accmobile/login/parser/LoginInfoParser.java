/*
 * Parses two kinds of user responses and picks the format by request type. For USER_LOGIN a JSON
 * body becomes a LoginInfo, with side effects in AppSettings, UserSession and the saved account.
 * For USERNAME_CHECK an XML body is scanned and only the text of its code element is returned, as
 * a String. Any other request type yields null, as does malformed JSON. The return type is Object,
 * so callers must know which type they asked for before casting.
 */
package com.obdera.accmobile.login.parser;

import android.content.ContentValues;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.account.AccountHelper;
import com.obdera.basemodule.login.LoginInfo;
import com.obdera.basemodule.login.parser.BaseParser;
import com.obdera.basemodule.user.url.UserRequestType;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.startup.config.AppSettings;
import com.obdera.startup.record.login.UserLoginRecord;

/**
 * 登录验证解析bean
 */
public class LoginInfoParser extends BaseParser {

    @Override
    public Object parse(RequestParams type, String jsonString) {
        Logger.log("LOGIN_LOG_TAG", jsonString);
        // The cast throws ClassCastException when type is not a UserRequestType.
        UserRequestType requestType = (UserRequestType) type;
        LoginInfo info = null;
        // For any other request type info stays null and is what the method returns at the end.
        if (requestType == UserRequestType.USER_LOGIN) {
            info = new LoginInfo();
            try {
                JSONObject json = new JSONObject(jsonString);
                // bindCode and sid are stored before the code is checked, so a failed
                // login overwrites them too, with "" when absent.
                String bindCode = json.optString("bindCode");
                AppSettings.getInstance().putString("BINDCODE", bindCode);
                // 返回码及信息
                String code = json.optString("code");
                info.setMsg(json.optString("msg"));
                // 获取ssouid
                String ssouid = json.optString("ssouid");
                info.setCode(code);
                info.setUid(ssouid);
                info.setUserName(json.optString("username"));
                // 获取sid
                String sid = json.optString("sid");
                // 设置性别
                UserSession.setSex(json.optString("sex"));
                info.setSid(sid);
                UserSession.setSessionId(sid);
                // 真实名称
                info.setFullName(json.optString("fullname"));
                // 所属学校id
                info.setSchoolId(json.optString("schoolID"));
                info.setIconUrl(json.optString("iconUrl"));
                info.setNickName(json.optString("nickName"));
                info.setSex(json.optString("sex"));
                info.setMobilePhone(json.optString("mobilePhone"));
                info.setEmail(json.optString("email"));
                info.setNotify(json.optString("notify"));
                // The account is saved and the login recorded only on success. Errors are ignored.
                if ("0".equals(code)) {
                    try {
                        // 保存登录信息
                        AccountHelper.saveAccount(ssouid, json.optString("username"));
                        UserSession.setSsoUid(ssouid);
                        // 记录登录行为
                        new UserLoginRecord(ssouid, "1");
                    } catch (Exception e) {
                    }
                }
                // With code -12 the account is saved too, with the same ssouid and username.
                if ("-12".equals(code)) { // 如果-12
                    try {
                        // 保存登录信息
                        AccountHelper.saveAccount(json.optString("ssouid"),
                                json.optString("username"));
                    } catch (Exception e) {
                    }

                }
                info.setCode(code);
            } catch (JSONException e) {
                // Only the JSONObject constructor here can throw JSONException, so a malformed
                // body returns null before any setting or session value is written.
                info = null;
                e.printStackTrace();
            }
        } else if (requestType == UserRequestType.USERNAME_CHECK) { // 用户检测
            ByteArrayInputStream byteIn;
            try {
                // Every Java platform must support UTF-8, so the UnsupportedEncodingException
                // branch is not expected to run; if it did, the method would return null through
                // info.
                byteIn = new ByteArrayInputStream(jsonString.getBytes("UTF-8"));
                XmlPullParser pullparser = Xml.newPullParser();
                ContentValues checkResult = null;
                try {
                    pullparser.setInput(byteIn, "UTF-8");
                    // getEventType returns START_DOCUMENT first, so checkResult exists before any
                    // START_TAG uses it.
                    int event = pullparser.getEventType();// 触发第一个事件
                    // Example: for <result><code>0</code><msg>ok</msg></result> the loop records
                    // code "0" and msg "ok", passes over the result tag, and the method returns
                    // "0".
                    while (event != XmlPullParser.END_DOCUMENT) {
                        switch (event) {
                            case XmlPullParser.START_DOCUMENT:
                                checkResult = new ContentValues();
                                break;
                            case XmlPullParser.START_TAG:
                                // Tag names are matched ignoring case and at any depth; nextText
                                // reads the element's text and leaves the parser on its end tag,
                                // so next() then moves past it. A repeated tag overwrites the
                                // earlier value.
                                if (pullparser.getName().equalsIgnoreCase("code")) {
                                    checkResult.put("code", pullparser.nextText());
                                } else if (pullparser.getName().equalsIgnoreCase("msg")) {
                                    checkResult.put("msg", pullparser.nextText());
                                } else if (pullparser.getName().equalsIgnoreCase("count")) {
                                    checkResult.put("count", pullparser.nextText());
                                } else if (pullparser.getName().equalsIgnoreCase("domainlist")) {
                                    checkResult.put("domainlist", pullparser.nextText());
                                }

                                break;
                            case XmlPullParser.END_TAG:
                                break;
                            default:
                                break;
                        }
                        event = pullparser.next();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // checkResult is null only if parsing failed before START_DOCUMENT was handled.
                return checkResult == null ? null : checkResult.getAsString("code");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        return info;
    }

}
