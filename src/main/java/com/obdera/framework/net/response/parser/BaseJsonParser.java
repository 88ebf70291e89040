package com.obdera.framework.net.response.parser;

import com.obdera.framework.http.request.component.ResponseParser;

/**
 * JSON返回内容的解析器基类
 */
public abstract class BaseJsonParser<S> implements ResponseParser<S> {
}
