/*
 * Builds the full URL for an FAQ request from the config's mobileapi base and the path stored
 * under the request's enum name. The request's own parameters plus the current user's uid go into
 * the query.
 */
package com.obdera.accmobile.faq.request.url;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 答疑网页的地址：mobileapi + 与请求同名的路径，带上请求的参数和当前用户的uid
 */
public class FaqUrlBuilder {

    public String buildUrl(RequestParams requestParams) {
        ConfigUtil config = ConfigUtil.getInstance();
        // Copies the parameters into a new map so that adding uid never changes the caller's map.
        Map<String, String> params = new HashMap<String, String>(requestParams.getParams());
        // Put last, so it replaces any uid already in the request's parameters.
        params.put("uid", UserSession.getUid());
        return StringUtil.buildUrl(config.getString("mobileapi") + config.getString(requestParams.name()), params);
    }
}
