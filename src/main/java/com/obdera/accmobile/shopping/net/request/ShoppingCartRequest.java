/*
 * Fetches the current user's shopping cart: createRequestSpec adds the session uid to the params
 * and builds a POST, and createParser turns the JSON body into one CartItemBean. The parser
 * returns a one-item list on success. It returns null whenever the body cannot be read as a cart
 * that has a code, so callers see either exactly one item or nothing.
 */
package com.obdera.accmobile.shopping.net.request;

import com.google.gson.Gson;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.shopping.bean.CartItemBean;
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
 * 当前用户的购物车请求（POST，带uid）。返回的JSON解析为一个CartItemBean，放在结果列表的第0项。
 */
public class ShoppingCartRequest<S> extends BaseRequest<S> {

    public ShoppingCartRequest(RequestParams params, ResponseCallback<S> callback) {
        super(params, callback);
    }

    @Override
    public RequestSpec createRequestSpec() {
        params.addParam("uid", UserSession.getUid());
        return createPostRequestSpec();
    }

    @Override
    public ResponseParser<S> createParser() {
        return new BaseJsonParser<S>() {
            @Override
            public List<S> parse(ResponseData<S> responseData, String response) {
                CartItemBean item;
                try {
                    item = new Gson().fromJson(response, CartItemBean.class);
                } catch (RuntimeException e) {
                    return null;
                }
                // A body such as {} parses to a bean with no code and is rejected here just like
                // malformed JSON, so a missing code counts as failure.
                if (item == null || item.getCode() == null) {
                    return null;
                }
                List<S> list = new ArrayList<S>();
                list.add((S) item);
                return list;
            }
        };
    }
}
