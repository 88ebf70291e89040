/*
 * Gives URL configs the loaded config Properties, fetched when each instance is built.
 */
package com.obdera.framework.net.url;

import com.obdera.framework.util.ConfigUtil;

import java.util.Properties;

/**
 * URL配置基类：config为配置文件（接口地址、各接口路径、签名用的key）
 */
public abstract class BaseUrlConfig {

    protected Properties config = ConfigUtil.getInstance().getProperties();
}
