/*
 * Fetches the current user's shipping addresses. createRequestSpec adds uid to the parameters
 * before the parent builds the request, and the parser turns postHisList into an ArrayList of
 * MailAddressBean.
 */
package com.obdera.accmobile.shopping.net.loader;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.shopping.bean.MailAddressBean;
import com.obdera.framework.http.request.component.RequestSpec;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的收货地址列表。返回{"code":1,"postHisList":[...]}，结果列表为ArrayList&lt;MailAddressBean&gt;；
 * code不为1时请求失败。
 */
public class AddressRequest<T> extends BaseRequest<T> {

    public AddressRequest(RequestParams params, ResponseCallback<T> callback) {
        super(params, callback);
    }

    @Override
    public RequestSpec createRequestSpec() {
        params.addParam("uid", UserSession.getUid());
        return super.createRequestSpec();
    }

    @Override
    public ResponseParser<T> createParser() {
        return new BaseJsonParser<T>() {
            @Override
            public List<T> parse(ResponseData<T> responseData, String response) {
                // A non-object body, a missing code key or a Gson error throws at runtime and is
                // turned into null, the same failure result as a wrong code.
                try {
                    JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                    if (json.get("code").getAsInt() != 1) {
                        return null;
                    }
                    // The list always holds MailAddressBean whatever T is, so callers must use
                    // MailAddressBean as the type argument.
                    return new Gson().fromJson(json.get("postHisList"),
                            new TypeToken<ArrayList<MailAddressBean>>() {
                            }.getType());
                } catch (RuntimeException e) {
                    return null;
                }
            }
        };
    }
}
