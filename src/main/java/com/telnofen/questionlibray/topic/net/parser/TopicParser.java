/*
 * Wraps ResultListParser so that any RuntimeException thrown while parsing becomes a null result.
 * It also routes the framework's two-argument parse to the one-argument form, ignoring the
 * ResponseData argument.
 */
package com.telnofen.questionlibray.topic.net.parser;

import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.ResultListParser;
import com.telnofen.questionlibray.topic.entity.TopicLibBean;

import java.util.List;

/**
 * 题库接口返回的解析：{"code":"1","result":[...]}，result的每一项按条目类型解析（不给出时为题库TopicLibBean）；
 * code不为"1"或内容不是这种JSON时返回null
 */
public class TopicParser<T> extends ResultListParser<T> {

    public TopicParser() {
        this(TopicLibBean.class);
    }

    public TopicParser(Class<?> itemType) {
        super(itemType);
    }

    public List<T> parse(String json) {
        try {
            // Passes null for the response data, which is why the two-argument override can drop
            // it.
            return super.parse(null, json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public List<T> parse(ResponseData<T> responseData, String response) {
        return parse(response);
    }
}
