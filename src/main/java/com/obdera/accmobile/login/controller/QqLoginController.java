/*
 * Runs QQ login in two steps. The Tencent SDK first authorizes the user, then a Volley request to
 * the QQ graph endpoint fetches the unionid, which goes to UserLoginController.loginThirdParty
 * with platform 1. The hosting Activity must call login and then forward its onActivityResult
 * here, because only that forwarding delivers the SDK result to AuthListener. Every failure along
 * the way calls onLoginFailure with a null user, followed by a message.
 */
package com.obdera.accmobile.login.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.ConfigUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Properties;

public class QqLoginController {
    private Context context;
    private String tag = "QQLoginController";
    // QQ登录中使用的类
    private Tencent tencent;
    private LoginCallback callback;
    private AuthListener listener;

    public QqLoginController(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
        listener = new AuthListener();
        // The app id comes from the "qqappid" configuration property, and the SDK instance is
        // bound to the application context rather than the Activity.
        Properties property = ConfigUtil.getInstance().getProperties();
        tencent = Tencent.createInstance(property.getProperty("qqappid"), this.context.getApplicationContext());
    }

    public void login() {
        if (tencent != null) {
            // The stored context is cast to Activity, so this controller must be built with an
            // Activity; "all" is the requested permission scope.
            tencent.login((Activity) context, "all", listener);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    private void handleAuthResponse(JSONObject data) {
        try {
            // If openid, access_token or expires_in is missing, getString throws and control goes
            // to the failure branch; the token and openid are set on the SDK before the unionid
            // lookup.
            String openId = data.getString("openid");
            String access_token = data.getString("access_token");
            String expires_in = data.getString("expires_in");
            tencent.setAccessToken(access_token, expires_in);
            tencent.setOpenId(openId);
            fetchUnionId(access_token);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onLoginFailure(null);
            callback.showMessage("QQ授权出错！");
        }
    }

    private void fetchUnionId(String access_token) {
        // unionid=1 asks the endpoint to include the unionid in its reply; the request goes on a
        // new Volley queue created for this call.
        String url = "https://graph.qq.com/oauth2.0/me?access_token=" + access_token + "&unionid=1";
        Logger.debug(tag, "获取qq unionID url = https://graph.qq.com/oauth2.0/me");
        StringRequest request = new StringRequest(url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleUnionId((String) response);
            }

            private void handleUnionId(String response) {
                Logger.debug(tag, "获取qq unionID= " + response);
                try {
                    // Parses the reply as text, not JSON. For a reply such as callback(
                    // {"openid":"A","unionid":"B"} ); splitting on ":" leaves "B"} ); as the last
                    // part, and splitting that on the quote gives B at index 1, so the unionid
                    // must be the last key.
                    if (response.contains("unionid")) {
                        String[] strings = response.split(":");
                        int length = strings.length;
                        String lastPart = strings[length - 1];
                        String[] split = lastPart.split("\"");
                        String unionID = split[1];
                        //第三方登录
                        UserLoginController loginController = new UserLoginController(context, callback);
                        loginController.loginThirdParty(unionID, 1);
                    } else {
                        callback.onLoginFailure(null);
                        callback.showMessage("QQ获取信息出错！");
                    }
                } catch (Exception e) {
                    callback.onLoginFailure(null);
                    callback.showMessage("QQ获取信息出错！");
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onLoginFailure(null);
                callback.showMessage("QQ获取信息失败！");
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }


    private class AuthListener implements IUiListener {

        @Override
        public void onComplete(Object value) {
            Logger.info(tag, "授权成功");
            JSONObject jsonObject = (JSONObject) value;
            handleAuthResponse(jsonObject);
        }

        @Override
        public void onError(UiError uiError) {
            Logger.info(tag, "QQ授权出错！");
            callback.onLoginFailure(null);
            callback.showMessage("QQ授权出错！");
        }

        @Override
        public void onCancel() {
            Logger.info(tag, "QQ授权取消！");
            callback.onLoginFailure(null);
            callback.showMessage("QQ授权取消！");
        }
    }
}
