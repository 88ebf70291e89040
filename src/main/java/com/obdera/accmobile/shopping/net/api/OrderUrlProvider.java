/*
 * Builds order addresses and parameter maps from a RequestParams constant, adding uid to every
 * map. getUrl calls getParams for page entries, so page addresses carry uid in the query while
 * endpoint addresses stay bare.
 */
package com.obdera.accmobile.shopping.net.api;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;

import java.util.Map;

/**
 * 订单接口和订单网页的地址与参数，参数都带上当前用户的uid
 */
public class OrderUrlProvider {

    private static final OrderUrlProvider INSTANCE = new OrderUrlProvider();

    public static OrderUrlProvider getInstance() {
        return INSTANCE;
    }

    /** 接口地址；网页（OrderH5Page.isPage()）的参数拼在地址后 */
    public String getUrl(RequestParams params) {
        ConfigUtil config = ConfigUtil.getInstance();
        // Example: GET_SEND_WAY joins the mobileapi value with the config value stored under the
        // key "GET_SEND_WAY".
        String url = config.getString("mobileapi") + config.getString(params.name());
        if (params instanceof OrderH5Page && ((OrderH5Page) params).isPage()) {
            return StringUtil.buildUrl(url, getParams(params));
        }
        return url;
    }

    /** POST的表单参数 */
    public Map<String, String> getParams(RequestParams params) {
        params.addParam("uid", UserSession.getUid());
        return params.getParams();
    }
}
