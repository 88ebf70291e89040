/*
 * Builds login-related request URLs and their signed parameter maps for each LoginType.
 * getSignedUrl joins the courseapi base with an endpoint path from configuration and appends
 * getParams as a query string. getUrl returns only the base plus path. getParams reads per-call
 * values from the LoginType's own map, gathers device, app and time values, and adds a pkey. That
 * pkey is the MD5 of fields concatenated in an order specific to each type.
 */
package com.obdera.accmobile.login.api;

import android.content.Context;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.crypto.Md5Util;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.url.BaseUrlConfig;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.util.DateUtil;
import com.obdera.framework.util.DeviceUtil;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.framework.utils.VersionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * @功能:登录URL和参数 
 */
public class LoginConfig extends BaseUrlConfig {

    private static LoginConfig instance;
    private static Properties properties;

    public LoginConfig() {
        // Assigning the static field here makes any constructed object the one getInstance
        // returns; the static properties are loaded only in getInstance's creation branch.
        instance = this;
    }

    public static LoginConfig getInstance() {
        // Locking on the class makes the null check and the creation one step, so concurrent first
        // calls end up with a single instance.
        synchronized (LoginConfig.class) {
            if (instance == null) {
                instance = new LoginConfig();
                properties = ConfigUtil.getInstance().getProperties();
            }
        }
        return instance;
    }

    public String getSignedUrl(RequestParams type) {
        String result = "";
        // The cast throws ClassCastException unless the argument is a LoginType.
        LoginType loginType = (LoginType) type;
        switch (loginType) {
            case LOGIN_ACCESS_TOKEN:
                result = config.getProperty("courseapi") + config.getProperty("LOGIN_ACCESS_TOKEN");
                break;
            case LOGIN_MESSAGE:
                result = config.getProperty("courseapi") + config.getProperty("LOGIN_MESSAGE");
                break;
            case USER_LOGIN_TIMES:
                result=properties.getProperty("courseapi")+properties.getProperty("USER_LOGIN_TIMES");
                break;
            default:
                break;
        }
        // getParams is called again for each URL, so the time and signature in the query are
        // computed for this build.
        result = StringUtil.buildUrl(result, getParams(type));
        Logger.log("LOGIN_LOG_TAG", type.name() + "  = " + result);
        return result;
    }

    /**
     * Unlike getSignedUrl, no parameters are appended here; types not listed return an empty
     * string.
     */
    public String getUrl(RequestParams type) {
        String result = "";
        LoginType loginType = (LoginType) type;
        switch (loginType) {
            case LOGIN_REGISTER:
                result = config.getProperty("courseapi") + config.getProperty("LOGIN_REGISTER");
                break;
            case LOGIN_PLATFORM:
                result = config.getProperty("courseapi") + config.getProperty("LOGIN_PLATFORM");
                break;
            case LOGIN_PLATFORM_BIND:
                result = config.getProperty("courseapi") + config.getProperty("LOGIN_PLATFORM_BIND");
                break;
            default:
                break;
        }

        Logger.log("LOGIN_LOG_TAG", type.name() + "  = " + result);

        return result;
    }

    public Map<String, String> getParams(RequestParams type) {

        Map<String, String> params = new HashMap<String, String>();
        LoginType loginType = (LoginType) type;

        // The map comes from the enum constant, so it holds whatever values were last added to
        // that type.
        Map<String, String> valueMap = loginType.getParams();

        // These values are gathered for every type even when the chosen branch does not use them,
        // e.g. appkey, level and mid for LOGIN_MESSAGE.
        String dn = config.getProperty("domain");
        String time = DateUtil.format(new Date());
        Context ctx = BaseApplication.instance;
        String appkey = DeviceUtil.getAppKey(ctx);
        String personKey = config.getProperty("PERSONAL_KEY3");
        String salt = AppConfig.getInstance().getSalt();
        String key = AppConfig.getInstance().getLtime();
        String level = DeviceUtil.getLevel(ctx);
        String mid = DeviceUtil.getDeviceId(ctx);
        String mname = DeviceUtil.getDeviceName(ctx);
        String pkey = "";
        String version=VersionUtil.getVersionName(ctx);

        // appFlag is set for every type, so an unhandled type returns a map with just this entry.
        params.put("appFlag", "1");
        switch (loginType) {

            // 获取accesstoken
            case LOGIN_ACCESS_TOKEN:
                String retCode = valueMap.get("retCode");
                // The signature is retCode followed by domain, key and salt; time is sent
                // alongside but is not part of it.
                pkey = Md5Util.md5(retCode + dn + personKey + salt);
                params.put("ltime", key);
                params.put("retCode", retCode);
                params.put("pkey", pkey);
                params.put("platformSource","1");
                params.put("time",time);
                params.put("version", version);
                break;

            // 获取短信验证码
            case LOGIN_MESSAGE:
                String mobile = valueMap.get("mobile");
                // Signed the same way as the access-token request but over the mobile number,
                // which is sent under the name phone.
                pkey = Md5Util.md5(mobile + dn + personKey + salt);
                params.put("ltime", key);
                params.put("phone", mobile);
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("time",time);
                params.put("version", version);
                break;

            // 累计学员登录次数

            case USER_LOGIN_TIMES:
                String userID = UserSession.getUid();
                String platformResource = "1";
                // Unlike the branches above, the hash ends with time, so the signature changes
                // with the time value sent beside it.
                pkey = Md5Util.md5(userID + platformResource + version + personKey + salt + time);
                params.put("ltime", AppConfig.getInstance().getLtime());
                params.put("pkey", pkey);
                params.put("userID", userID);
                params.put("time", time);
                params.put("platformSource", platformResource);
                params.put("version", version);
                break;

            case LOGIN_REGISTER:
                String password = valueMap.get("passwd");
                String memberLevel = "android";
                String memberKey = "MEMBER_KEY_PLACEHOLDER";
                mobile = valueMap.get("mobile");
                // The password is trimmed before both hashing and sending, so pkey is computed
                // over the same passwd value that is sent.
                password = password.trim();
                pkey = Md5Util.md5(mobile + dn + password + memberLevel + personKey + salt);
                params.put("appkey", appkey);
                params.put("level", level);
                params.put("ltime", key);
                params.put("memberkey", memberKey);
                params.put("memberlevel", memberLevel);
                params.put("mid", mid);
                params.put("mobile", mobile);
                params.put("passwd", password);
                params.put("pkey", pkey);
                params.put("platformSource","1");
                params.put("time",time);
                params.put("version", version);
                break;
            case LOGIN_PLATFORM:
                String unionID = valueMap.get("unionID");
                String loginmode = valueMap.get("loginType");
                memberLevel = "android";
                memberKey = "MEMBER_KEY_PLACEHOLDER";

                String fillStr = "";
                // Java string concatenation turns null into the text "null"; replacing nulls with
                // an empty string keeps that text out of both the hash and the params.
                unionID = unionID == null ? fillStr : unionID;
                loginmode = loginmode == null ? fillStr : loginmode;
                pkey = Md5Util.md5(loginmode + dn + unionID + personKey + salt);
                params.put("appname", BaseApplication.appName);
                params.put("loginType", loginmode);
                params.put("ltime", key);
                params.put("memberkey", memberKey);
                params.put("memberlevel", memberLevel);
                params.put("mid", mid);
                params.put("mname", mname);
                params.put("muname", "");
                params.put("pkey", pkey);
                params.put("platformSource", "1");
                params.put("time",time);
                params.put("unionID", unionID);
                params.put("version", version);
                Logger.log("login", params.toString());
                break;
            case LOGIN_PLATFORM_BIND:
                String num = valueMap.get("mobile");
                String pw = valueMap.get("passwd");
                pw = pw.trim();
                loginmode = valueMap.get("loginType");
                unionID = valueMap.get("unionID");
                String typeParam = valueMap.get("type");
                // pkey covers the mobile number and unionID but not the password, type or bind
                // type.
                pkey = Md5Util.md5(num + unionID + dn + personKey + salt);

                params.put("appkey", appkey);
                params.put("level", level);
                params.put("ltime", key);
                params.put("memberkey", "MEMBER_KEY_PLACEHOLDER");
                params.put("memberlevel", "android");
                params.put("mid", mid);
                params.put("passwd", pw);
                params.put("pkey", pkey);
                params.put("platformSource","1");
                params.put("time",time);
                params.put("version",version);
                params.put("type",typeParam);
                params.put("bindType", loginmode);
                params.put("unionID", unionID);
                params.put("userBind", num);
                break;
            default:
                break;
        }
        try {
            // 日志中不输出密码
            Map<String, String> loggedParams = new HashMap<String, String>(params);
            loggedParams.remove("passwd");
            Logger.log("LOGIN_LOG_TAG", String.valueOf(loggedParams));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }
}
