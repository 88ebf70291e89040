package com.obdera.accmobile.home.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.course.db.CourseColumnProvider;
import com.obdera.accmobile.home.entity.FirstLevelBean;
import com.obdera.accmobile.home.forum.HomeUrl;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import java.util.ArrayList;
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
        return new BaseJsonParser<S>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<S> parse(ResponseData<S> responseData, String response) {
                JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                if (!"1".equals(json.get("code").getAsString())) {
                    return null;
                }
                List<FirstLevelBean> columns = new ArrayList<FirstLevelBean>();
                for (JsonElement item : json.getAsJsonArray("result")) {
                    columns.add(new Gson().fromJson(item, FirstLevelBean.class));
                }
                if (!columns.isEmpty()) {
                    CourseColumnProvider.saveFirstColumns(columns);
                }
                return (List<S>) columns;
            }
        };
    }
}
