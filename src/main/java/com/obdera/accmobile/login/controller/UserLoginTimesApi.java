/*
 * Sends one GET request to the user login-times endpoint and only logs the result. The URL comes
 * from LoginConfig, which signs the LoginType.USER_LOGIN_TIMES parameters. The Volley
 * StringRequest is added to the application's shared request queue, so the method returns at once
 * and the listeners run later. Nothing is returned to the caller: both the response body and the
 * error text go to Logger under the tag "UserLoginApi".
 */
package com.obdera.accmobile.login.controller;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obdera.accmobile.login.api.LoginConfig;
import com.obdera.accmobile.login.api.LoginType;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.log.Logger;

public class UserLoginTimesApi {

    public static void requestLoginTimes() {
        LoginType params = LoginType.USER_LOGIN_TIMES;
        LoginConfig loginConfig = LoginConfig.getInstance();
        String urlString = loginConfig.getSignedUrl(params);
        StringRequest req = new StringRequest(Request.Method.GET, urlString,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        logResponse(response);
                    }

                    public void logResponse(String response) {
                        Logger.info("UserLoginApi", response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.error("UserLoginApi", error.toString());
                    }
                });
        // The request is only queued here. The queue sends it and calls one of the two listeners
        // later.
        BaseApplication.getInstance().addToRequestQueue(req);
    }
}
