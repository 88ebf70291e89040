/*
 * Builds the request URL and query parameters for four account actions: password recovery, web
 * registration, device reset and account check. getUrl joins the configured "courseapi" base with
 * a path key chosen per action, and passes it with the map from buildParams to
 * StringUtil.buildUrl. buildParams reads device values and a timestamp, then fills a map for the
 * action whose "pkey" is an MD5 digest of a fixed concatenation of values and the configured
 * PERSONAL_KEY3. RESET_DEVICE and USER_WEARING read their input from the enum constant's params,
 * so addParam must be called on that constant first.
 */
package com.obdera.accmobile.login.api;

import android.content.Context;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.crypto.Md5Util;
import com.obdera.framework.net.request.BaseRequestBuilder;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.DateUtil;
import com.obdera.framework.util.DeviceUtil;
import com.obdera.framework.util.StringUtil;
import com.obdera.framework.utils.VersionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginRequestBuilder extends BaseRequestBuilder {
    /**
     * 上下文
     */
    private Context context;

    /**
     * buildParams uses this context for the level, app key, device id and version lookups;
     * RESET_DEVICE takes its mid and mname from BaseApplication.appContext instead.
     */
    public LoginRequestBuilder(Context context) {
        this.context = context;
    }

    public String getUrl(RequestParams actionType) {
        String url = "";
        // The cast throws ClassCastException for a RequestParams that is not a UserActionType; all
        // four constants have a case, so the switch always assigns url.
        UserActionType loginActionType = (UserActionType) actionType;
        switch (loginActionType) {
            case REBACKPSW:
                //找回密码
                url = ConfigUtil.getInstance().getString("courseapi") + ConfigUtil.getInstance().getString("USER_FINDPASSWORD_INDEX");
                break;
            case REGIESTER_WEB:
                url = ConfigUtil.getInstance().getString("courseapi") + ConfigUtil.getInstance().getString("USER_REGISTER");
                break;
            case RESET_DEVICE:
                //注销设备
                url = ConfigUtil.getInstance().getString("courseapi") +
                        ConfigUtil.getInstance().getString("USER_RESET_DEVICE");
                break;
            case USER_WEARING:
                //用户查询
                url = ConfigUtil.getInstance().getString("courseapi") + ConfigUtil.getInstance().getString("USER_WEARING");
                break;
        }
        return StringUtil.buildUrl(url, buildParams(loginActionType));
    }

    public Map<String, String> buildParams(RequestParams actionType) {
        String level = DeviceUtil.getLevel(context);
        String deviceKey = DeviceUtil.getAppKey(context);
        //设备ID
        String mid = DeviceUtil.getDeviceId(context);
        // The time is formatted once and reused, so the "time" field sent always equals the value
        // folded into pkey.
        Date d = new Date();
        String time = DateUtil.format(d);
        //key3
        String KEY3 = ConfigUtil.getInstance().getString("PERSONAL_KEY3");
        // HashMap iteration order is unspecified, so the order of the built parameters is not
        // fixed.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("appFlag", "1");
        UserActionType loginActionType = (UserActionType) actionType;
        switch (loginActionType) {
            case REBACKPSW:
                //找回密码
                stringMap.put("pkey", Md5Util.md5("7" + VersionUtil.getVersionName(context) +
                        time + ConfigUtil.getInstance().getString("PERSONAL_KEY3")));
                stringMap.put("platformSource", "7");
                stringMap.put("time", time);
                stringMap.put("version", VersionUtil.getVersionName(context));
                break;
            case REGIESTER_WEB:
                //注册
                stringMap.put("pkey", Md5Util.md5("71android" + mid +
                        "YOUR_MEMBER_KEY" + level + deviceKey + KEY3));
                stringMap.put("memberlevel", "android");
                stringMap.put("memberkey", "YOUR_MEMBER_KEY");
                stringMap.put("level", level);
                stringMap.put("appKey", deviceKey);
                stringMap.put("platformSource", "7");
                stringMap.put("flag", "1");
                stringMap.put("mid", mid);
                stringMap.put("mobileFlag", "7");
                stringMap.put("appFlag", "1");
                break;
            case RESET_DEVICE:
                //注销设备
                String userName = (String) loginActionType.getParams().get("userName");
                String plateType  = (String) loginActionType.getParams().get("plateType");
                String pkey = Md5Util.md5(userName + "1" + VersionUtil.getVersionName(context) +
                        time + ConfigUtil.getInstance().getString("PERSONAL_KEY3"));
                stringMap.put("appname", BaseApplication.appName);
                stringMap.put("memberkey", "YOUR_MEMBER_KEY");
                stringMap.put("memberlevel", "android");
                stringMap.put("mid", DeviceUtil.getDeviceId(BaseApplication.appContext));
                stringMap.put("mname", DeviceUtil.getDeviceName(BaseApplication.appContext));
                stringMap.put("pkey",pkey);
                // platformSource is "1" here, matching the "1" after userName in pkey.
                stringMap.put("platformSource", "1");
                stringMap.put("time", time);
                stringMap.put("username", userName);
                stringMap.put("plateType", plateType);
                stringMap.put("version", VersionUtil.getVersionName(context));
                break;
            case USER_WEARING:
                //用户查询
                String uidR = (String) loginActionType.getParams().get("uid");
                String userNameR = (String) loginActionType.getParams().get("userName");
                stringMap.put("pkey", Md5Util.md5(uidR + "7" + VersionUtil.getVersionName(context) + time + ConfigUtil.getInstance().getString("PERSONAL_KEY3")));
                stringMap.put("time", time);
                stringMap.put("version", VersionUtil.getVersionName(context));
                stringMap.put("platformSource", "7");
                stringMap.put("uid", uidR);
                stringMap.put("userName", userNameR);
                break;
        }
        return stringMap;
    }

}
