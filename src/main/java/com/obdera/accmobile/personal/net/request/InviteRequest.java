/*
 * Request for the invite list. Its parser passes the body to InviteParser with save set to true,
 * so each response that parser accepts also replaces the cached JSON.
 */
package com.obdera.accmobile.personal.net.request;

import com.obdera.accmobile.personal.net.parser.InviteParser;
import com.obdera.accmobile.personal.net.url.PersonalUrl;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import java.util.List;

/**
 * 邀请活动列表；取到的列表同时存为缓存（InviteCache）
 */
public class InviteRequest<T> extends BaseRequest<T> {

    public InviteRequest(PersonalUrl url, ResponseCallback<T> callback) {
        super(url, callback);
    }

    @Override
    public ResponseParser<T> createParser() {
        return new BaseJsonParser<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<T> parse(ResponseData<T> responseData, String response) {
                // This is an unchecked cast of List<InviteItem> to List<T>, so callers use
                // InviteItem as T. A null from a rejected body is passed on as it is.
                return (List<T>) InviteParser.parse(response, true);
            }
        };
    }
}
