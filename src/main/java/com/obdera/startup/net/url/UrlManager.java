/*
 * Builds an endpoint URL from the mobileapi base plus the config entry named after the enum
 * constant, e.g. REQUEST_RECOMMEND reads the key "REQUEST_RECOMMEND".
 */
package com.obdera.startup.net.url;

import com.obdera.framework.util.ConfigUtil;

/**
 * 接口地址：配置文件中mobileapi加上与key同名的路径
 */
public class UrlManager {

    private static UrlManager instance;

    public static synchronized UrlManager getInstance() {
        if (instance == null) {
            instance = new UrlManager();
        }
        return instance;
    }

    public String getUrl(RequestUrlKey key) {
        ConfigUtil config = ConfigUtil.getInstance();
        // No separator is inserted between base and path.
        return config.getString("mobileapi") + config.getString(key.name());
    }
}
