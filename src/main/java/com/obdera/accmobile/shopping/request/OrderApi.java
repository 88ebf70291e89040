/*
 * Lists and deletes orders for the current user. Each public method writes its value onto a shared
 * OrderH5Page constant and passes it to send. send adds the session uid, builds a BaseRequest
 * whose parser is chosen by codeOnly, and executes it. The callback gets a one-item list, or null
 * when the body cannot be read.
 */
package com.obdera.accmobile.shopping.request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.shopping.bean.myorder.AllOrderEntity;
import com.obdera.accmobile.shopping.net.api.OrderH5Page;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的订单：列表和删除
 */
public class OrderApi {

    /**
     * 从第offset条（从1起）起的一页订单；结果列表的第0项为AllOrderEntity
     */
    public static void getOrderList(String offset, ResponseCallback callback) {
        // The offset is stored on the shared constant, so each call overwrites the value left by
        // the previous list request.
        OrderH5Page.GET_ORDER_LIST.addParam("offset", offset);
        send(OrderH5Page.GET_ORDER_LIST, false, callback);
    }

    /**
     * 删除订单；结果列表的第0项为返回的code，"1"为删除成功
     */
    public static void deleteOrder(String orderId, ResponseCallback callback) {
        OrderH5Page.DELETE_ORDER.addParam("orderID", orderId);
        send(OrderH5Page.DELETE_ORDER, true, callback);
    }

    @SuppressWarnings("unchecked")
    private static void send(OrderH5Page page, final boolean codeOnly, ResponseCallback callback) {
        page.addParam("uid", UserSession.getUid());
        new BaseRequest<Object>(page, callback) {
            @Override
            public ResponseParser<Object> createParser() {
                return new BaseJsonParser<Object>() {
                    @Override
                    public List<Object> parse(ResponseData<Object> responseData, String response) {
                        List<Object> list = new ArrayList<Object>();
                        try {
                            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                            // In codeOnly mode a body without "code" makes json.get return null
                            // and getAsString throw, which lands in the catch. For example
                            // {"msg":"x"} gives null, while {"code":1} gives the string "1".
                            list.add(codeOnly ? json.get("code").getAsString()
                                    : new Gson().fromJson(json, AllOrderEntity.class));
                        } catch (RuntimeException e) {
                            return null;
                        }
                        return list;
                    }
                };
            }
        }.execute();
    }
}
