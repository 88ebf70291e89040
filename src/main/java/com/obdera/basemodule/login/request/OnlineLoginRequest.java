/*
 * Logs in over the network: login writes the name and password onto the shared USER_LOGIN
 * constant, builds a POST ApiRequest and queues it on Volley. The response goes through the
 * parser. A success code caches the user together with the typed password for offline login. Every
 * parsed result, successful or not, reaches onLoginResult.
 */
package com.obdera.basemodule.login.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.basemodule.entity.cache.LoginCache;
import com.obdera.basemodule.login.LoginResult;
import com.obdera.basemodule.login.callback.LoginCallback;
import com.obdera.basemodule.login.constant.LoginMessageType;
import com.obdera.basemodule.login.parser.BaseParser;
import com.obdera.basemodule.user.api.UrlBuilder;
import com.obdera.basemodule.user.request.ApiRequest;
import com.obdera.basemodule.user.url.UserRequestType;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.net.request.RequestParams;

/**
 * 在线账号登录：用户名、密码经URL工厂发往登录接口，解析器给出LoginResult交给回调；
 * 登录成功时把用户存入LoginCache，供以后离线登录。网络出错或返回内容不对时回调NET_ERROR。
 */
public class OnlineLoginRequest {

    private final LoginCallback callback;
    private final UrlBuilder urlBuilder;
    private final BaseParser parser;

    public OnlineLoginRequest(LoginCallback callback, UrlBuilder urlBuilder, BaseParser parser) {
        this.callback = callback;
        this.urlBuilder = urlBuilder;
        this.parser = parser;
    }

    public void login(String userName, final String password) {
        final RequestParams params = UserRequestType.USER_LOGIN;
        // Parameters must be set before the ApiRequest is built, because its POST form is computed
        // in the constructor.
        params.addParam("userName", userName);
        params.addParam("userPsw", password);
        ApiRequest request = new ApiRequest(Request.Method.POST, urlBuilder, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Object result = parser.parse(params, response);
                // A null or non-LoginResult parse is reported as NET_ERROR, the same as a
                // transport failure.
                if (!(result instanceof LoginResult)) {
                    callback.onLoginError(LoginMessageType.NET_ERROR);
                    return;
                }
                LoginResult loginResult = (LoginResult) result;
                if ("0".equals(loginResult.getCode())) {
                    // The typed password is put on the result before saving so LoginCache can
                    // compare against it offline. Codes such as "-4" are passed on without
                    // caching.
                    loginResult.setPassword(password);
                    LoginCache.save(loginResult);
                }
                callback.onLoginResult(loginResult);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onLoginError(LoginMessageType.NET_ERROR);
            }
        });
        BaseVolleyApplication.getInstance().addToRequestQueue(request);
    }
}
