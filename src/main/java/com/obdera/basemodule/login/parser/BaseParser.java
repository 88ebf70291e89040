/*
 * Turns a response body into an object chosen by request type, or null.
 */
package com.obdera.basemodule.login.parser;

import com.obdera.framework.net.request.RequestParams;

/**
 * 按请求类型解析服务器返回的文本；内容不对时返回null
 */
public abstract class BaseParser {

    public abstract Object parse(RequestParams type, String response);
}
