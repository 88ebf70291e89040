/*
 * Requests the first-level course columns, parsing each result entry as FirstLevelBean with the
 * standard list parser. It overrides parse so that a non-empty result is also stored through
 * CourseColumnProvider.saveFirstColumns before reaching the callback. The parsed list is returned
 * unchanged, so callers see the same data whether or not it was saved.
 */
package com.obdera.accmobile.home.net.request;

import com.obdera.accmobile.course.db.CourseColumnProvider;
import com.obdera.accmobile.home.entity.FirstLevelBean;
import com.obdera.accmobile.home.forum.HomeUrl;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.ResultListParser;

import java.util.List;

/**
 * 第一层课程栏目的请求：返回{"code":"1","result":[FirstLevelBean...]}，取到的栏目存为本地栏目
 * （CourseColumnProvider），没有网络时首页用它们
 */
public class FirstColumnRequest<S> extends BaseRequest<S> {

    public FirstColumnRequest(HomeUrl url, ResponseCallback<S> callback) {
        super(url, callback);
    }

    @Override
    public ResponseParser<S> createParser() {
        return new ResultListParser<S>(FirstLevelBean.class) {
            @SuppressWarnings("unchecked")
            @Override
            public List<S> parse(ResponseData<S> responseData, String response) {
                List<S> columns = super.parse(responseData, response);
                // Only a non-empty list is saved, so a failed or empty response makes no
                // saveFirstColumns call and leaves the stored columns as they were.
                if (columns != null && !columns.isEmpty()) {
                    // The unchecked cast relies on the parser, built with FirstLevelBean.class,
                    // producing FirstLevelBean objects.
                    CourseColumnProvider.saveFirstColumns((List<FirstLevelBean>) columns);
                }
                return columns;
            }
        };
    }
}
