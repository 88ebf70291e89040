/*
 * Abstract URL factory base: build() passes the request params straight to the inherited getUrl(),
 * and subclasses read endpoint settings from the shared configuration Properties.
 */
package com.obdera.basemodule.user.url;

import com.obdera.basemodule.user.api.UrlBuilder;
import com.obdera.framework.http.url.BaseUrlFactory;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.util.ConfigUtil;

import java.util.Properties;

/**
 * 用户接口（UserRequestType）的URL工厂基类；properties为配置文件（接口地址、路径、签名用的key）
 */
public abstract class UserUrlFactory extends BaseUrlFactory implements UrlBuilder {

    /**
     * Fetched from the ConfigUtil singleton when the instance is created.
     */
    protected Properties properties = ConfigUtil.getInstance().getProperties();

    @Override
    public String build(RequestParams type) {
        return getUrl(type);
    }
}
