/*
 * Parses a user-info response inside the request's own parser, so the stored values are updated
 * before the callback sees the result. A code other than "1", or any runtime failure while
 * parsing, yields null. Otherwise Gson maps the whole top-level object onto UserInfo. The nickname
 * is then stored in AppConfig under the user name, and the nickname time in UserSession. The
 * result is a one-item list.
 */
package com.obdera.accmobile.personal.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.personal.bean.UserInfo;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回当前用户信息的请求（我的信息、设置昵称）：{"code":"1",...用户信息}，code为"1"时
 * 结果列表的第0项是UserInfo，并记下昵称（AppConfig）和设置昵称的时间（UserSession）；否则请求失败。
 */
public class UserInfoRequest<S> extends BaseRequest<S> {

    public UserInfoRequest(RequestParams params, ResponseCallback<S> callback) {
        super(params, callback);
    }

    @Override
    public ResponseParser<S> createParser() {
        return new BaseJsonParser<S>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<S> parse(ResponseData<S> responseData, String response) {
                try {
                    JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                    // A body without code makes get() return null, and the call throws; the catch
                    // below turns that into null.
                    if (!"1".equals(json.get("code").getAsString())) {
                        return null;
                    }
                    UserInfo info = new Gson().fromJson(json, UserInfo.class);
                    AppConfig.getInstance().setNickName(info.getUserName(), info.getNickName());
                    UserSession.setNickNameTime(info.getNickNameTime());
                    List<S> list = new ArrayList<S>();
                    // The cast is unchecked, so S is expected to be UserInfo; nothing checks it at
                    // run time.
                    list.add((S) info);
                    return list;
                } catch (RuntimeException e) {
                    return null;
                }
            }
        };
    }
}
