/*
 * Supplies URLs and signed parameters for account login, the username-exists check and reporting
 * offline study time. It builds on UserUrlFactory and reads endpoints and keys from its
 * properties. getSignedUrl builds a GET URL with parameters in the query for the username check.
 * getUrl returns bare endpoint URLs for login and offline time. getParams fills the per-type map,
 * each with an MD5 pkey. The Context given to the constructor supplies the device id, name, app
 * key and version for login.
 */
package com.obdera.accmobile.login.api;

import android.content.Context;

import com.obdera.basemodule.user.url.UserRequestType;
import com.obdera.basemodule.user.url.UserUrlFactory;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.crypto.CryptoUtil;
import com.obdera.framework.crypto.Md5Util;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.util.DateUtil;
import com.obdera.framework.util.DeviceUtil;
import com.obdera.framework.util.StringUtil;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.framework.utils.VersionUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * @功能:电话号码登陆 URL工厂
 */
public class LoginPhoneUrlFactory extends UserUrlFactory {

    private String tag = "LoginPhoneUrlFactory";
    private Context context;

    public LoginPhoneUrlFactory(Context context) {
        this.context = context;
    }

    /***
     * @功能:客户端 带签名 URl,GET
     * 
     * @param type
     * @return
     */
    @Override
    public String getSignedUrl(RequestParams type) {
        String result = "";

        UserRequestType requestType = (UserRequestType) type;
        // The cast requires a UserRequestType; only USERNAME_CHECK is handled, so any other type
        // returns an empty string.
        switch (requestType) {

            // 验证用户名
            case USERNAME_CHECK:
                // The portalapi base plus a fixed path, with the signed parameters appended as a
                // query string.
                result = StringUtil.buildUrl(properties.getProperty("portalapi") + "/api/index.php",
                        getParams(type));
                break;

        }
        return result;
    }

    /**
     * @功能:客户端 URL ,POST
     * 
     * @param type
     * @return
     */
    @Override
    public String getUrl(RequestParams type) {
        String result = "";
        UserRequestType requestType = (UserRequestType) type;

        switch (requestType) {

            // 离线学习时长
            case OFFLINE_TIME:
                // Offline time uses the mobileapi base while login uses courseapi; any other type
                // returns an empty string.
                result = properties.getProperty("mobileapi")
                        + properties.getProperty("OFFLINE_USE_TIME");
                break;
            // 登录
            case USER_LOGIN:
            	result = properties.getProperty("courseapi")
                        + properties.getProperty("USER_LOGIN");
            	break;
            default:
                break;
        }

        Logger.log("LOGIN_LOG_TAG", result);

        return result;
    }

    /**
     * @功能:客户端 相关参数
     * 
     * @param type
     * @return
     */
    @Override
    public Map<String, String> getParams(RequestParams type) {
        Map<String, String> params = new HashMap<String, String>();
        UserRequestType requestType = (UserRequestType) type;
        // Per-call values such as the user name and password come from the request type's own map.
        Map<String, String> valueMap = requestType.getParams();

        String time = DateUtil.format(new Date());
        String salt = AppConfig.getInstance().getSalt();
        String key = AppConfig.getInstance().getLtime();

        switch (requestType) {

            // 用户登录
            case USER_LOGIN:
                String userName = valueMap.get("userName");
                String userPsw = valueMap.get("userPsw");
                String memberLevel = "android";
                String memberKey = "MEMBER_KEY_PLACEHOLDER";

                // Null user names or passwords become empty strings before trimming, so trim
                // cannot throw and the text "null" is never signed.
                userName = userName == null ? "" : userName;
                userPsw = userPsw == null ? "" : userPsw;
                userName = userName.trim();
                userPsw = userPsw.trim();
                String cprivateKey = properties.getProperty("PERSONAL_KEY1");
                // The password enters the signature in its CryptoUtil.encrypt form, the same form
                // sent as passwd.
                String pkey = Md5Util.md5(userName + properties.getProperty("domain")
                        + CryptoUtil.encrypt(userPsw) + memberLevel + cprivateKey + salt);

                params.put("ltime", key);
                params.put("appname", BaseApplication.appName);
                params.put("domain", properties.getProperty("domain"));
                params.put("memberlevel", memberLevel);
                params.put("memberkey", memberKey);
                params.put("mid", DeviceUtil.getDeviceId(context));
                params.put("mname", DeviceUtil.getDeviceName(context));
                params.put("appFlag", "1");
                params.put("midtype", AppConfig.getInstance().getMidType());
                params.put("newVersion", "1");
                params.put("passwd", CryptoUtil.encrypt(userPsw));
                params.put("pkey", pkey);
                params.put("username", userName);
                params.put("version", VersionUtil.getVersionName(context));
                params.put("appkey", DeviceUtil.getAppKey(context));
                // A new random long on every call, so two otherwise identical login maps differ.
                params.put("random", String.valueOf(new Random().nextLong()));
                params.put("time", time);
                // 日志中不输出密码
                Map<String, String> loginLogParams = new HashMap<String, String>(params);
                loginLogParams.remove("passwd");
                Logger.log("login", loginLogParams.toString());
                break;

            // 离线学习时长
            case OFFLINE_TIME:
                // Time is taken again here, replacing the value read at the top of the method.
                time = DateUtil.format(new Date());
                String uid = valueMap.get("uid");
                // uid must be present in the map, since trim is called on it with no null check.
                uid = uid.trim();
                // The leading "2" in the hashed string is the same value sent as type, followed by
                // time and version.
                pkey = Md5Util.md5("2" + time + VersionUtil.getVersionName(BaseApplication.instance)
                        + "OFFLINE_TIME_KEY_PLACEHOLDER");
                params.put("time", time);
                params.put("type", "2");
                params.put("platformSource", "1");
                params.put("version", VersionUtil.getVersionName(BaseApplication.instance));
                params.put("pkey", pkey);
                params.put("siteID", ConfigUtil.getInstance().getString("siteid"));
                params.put("uid", uid);
                break;

            case USERNAME_CHECK:
                String name = valueMap.get("userName");
                // The user name must be present, since it is trimmed with no null check.
                name = name.trim();
                // The command name ucChkExist is both signed and sent as cmd, so the two must
                // change together.
                pkey = Md5Util.md5(properties.getProperty("PERSONAL_KEY3")
                		+ time + "ucChkExist" + name);
                params.put("cmd", "ucChkExist");
                params.put("username", name);
                params.put("pkey", pkey);
                params.put("time", time);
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
