/*
 * Builds forum request addresses from the ForumUrl constants, reading base paths from the loaded
 * configuration properties. getUrl serves the two query-style requests: it joins the configured
 * base and path, then appends the parameters from getParams. getPostUrl serves the two post
 * requests and returns only the joined address. getParams adds a per-call timestamp, an MD5 key
 * and a site id chosen by domain. The properties are static and are set by the constructor, so an
 * instance must exist before any URL is built.
 */
package com.obdera.accmobile.home.forum;

import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.crypto.Md5Util;
import com.obdera.framework.http.url.BaseUrlFactory;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.DeviceUtil;
import com.obdera.framework.util.DateUtil;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ForumUrlFactory extends BaseUrlFactory {
    private static ForumUrlFactory instance;
    private static Properties properties;

    /**
     * Each construction replaces the shared instance and loads properties, so getUrl and
     * getPostUrl work whether the factory came from here or from getInstance.
     */
    public ForumUrlFactory() {
        instance = this;
        properties = ConfigUtil.getInstance().getProperties();
    }

    /**
     * Lazily creates the instance once under the class lock; a direct constructor call also
     * replaces it.
     */
    public static synchronized ForumUrlFactory getInstance() {
        if (null == instance) {
            instance = new ForumUrlFactory();
        }
        return instance;
    }

    @Override
    public String getUrl(RequestParams requestParams) {
        String url = "";
        // Every caller must pass a ForumUrl; any other RequestParams makes this cast throw
        // ClassCastException.
        ForumUrl forumType = (ForumUrl) requestParams;

        switch (forumType) {
            case GET_TOPIC_TYPE_UR:
                url = properties.getProperty("forumapi") + properties.getProperty("GET_TOPIC_TYPE_URL");
                break;
            case FORUM_GETPROFILESSTATUS:
                url = properties.getProperty("forumapi") + properties.getProperty("FORUM_GETPROFILESSTATUS");
                break;
            // The two post constants leave the base empty here, so only the parameters reach
            // buildUrl.
            default:
                break;
        }
        // The query comes from this factory's getParams, not straight from the enum's map; only
        // forumid is copied across from the latter.
        url = StringUtil.buildUrl(url, getParams(requestParams));
        Logger.log("ForumUrlFactory", requestParams.name() + " url = " + url);
        return url;
    }

    /**
     * 返回不带参数的接口地址
     */
    public String getPostUrl(RequestParams requestParams) {
        String url = "";
        ForumUrl forumType = (ForumUrl) requestParams;
        switch (forumType) {
            case FORUM_GETTOKEN_URL:
                url = properties.getProperty("forumapi") + properties.getProperty("FORUM_GETTOKEN_URL");
                break;
            case FORUM_ADD_TOPIC_UR:
                url = properties.getProperty("forumapi") + properties.getProperty("FORUM_ADD_TOPIC_UR");
                break;
            // The two query-style constants fall here and get an empty string.
            default:
                break;
        }
        return url;
    }

    /**
     * 生成拼接在请求地址后的参数
     */
    @Override
    public Map<String, String> getParams(RequestParams requestParams) {
        ForumUrl forumType = (ForumUrl) requestParams;
        Map<String, String> params = new HashMap<String, String>();

        String uid = UserSession.getUid();
        // One timestamp is taken per call and used both as a parameter and inside the key hash, so
        // the two always match.
        String time = DateUtil.format(new Date());
        String platformId = AppConfig.getInstance().getPlatformId();
        String model = DeviceUtil.getDeviceName(BaseApplication.context);
        String osVersion = DeviceUtil.getOsVersion(BaseApplication.context);
        String cc = AppConfig.getInstance().getCc();
        String version = UserSession.getVersion();
        String securityId = DeviceUtil.getDeviceId(BaseApplication.context);

        // appFlag is the only entry set for every constant; the two post constants get nothing
        // more, since the switch has no case for them.
        params.put("appFlag", "1");
        switch (forumType) {
            case GET_TOPIC_TYPE_UR:
                String forumId = requestParams.getParams().get("forumid");
                // The key is an MD5 of the forum id, a fixed string and the timestamp, in that
                // order; a missing forumid adds the text null to the hashed string.
                String key = Md5Util.md5(forumId + "YOUR_FORUM_SALT" + time);
                params.put("forumid", forumId);
                params.put("time", time);
                // The site id is picked by comparing the application domain, and any domain other
                // than the two listed gets the last value.
                if (BaseApplication.domain.equals("@health-school.example")) {
                    params.put("siteid", "146");
                } else if (BaseApplication.domain.equals("@build-school.example")) {
                    params.put("siteid", "4");
                } else {
                    params.put("siteid", "270");
                }
                params.put("key", key);
                break;
            case FORUM_GETPROFILESSTATUS:
                // Joins the session user name with the configured domain property.
                String ssouid = UserSession.getUserName() + properties.getProperty("domain");
                String forumkey = properties.getProperty("forumKey");
                // Unlike the topic key, this hashes the configured forumKey followed by the
                // timestamp, with no forum id.
                String key2 = Md5Util.md5(forumkey + (time));
                // The same domain-to-site-id choice as the topic case; a change to one branch
                // needs the same change here.
                if (BaseApplication.domain.equals("@health-school.example")) {
                    params.put("siteid", "146");
                } else if (BaseApplication.domain.equals("@build-school.example")) {
                    params.put("siteid", "4");
                } else {
                    params.put("siteid", "270");
                }
                params.put("ssouid", ssouid);
                params.put("applytime", time);
                params.put("key", key2);
                break;
        }

        return params;
    }

}
