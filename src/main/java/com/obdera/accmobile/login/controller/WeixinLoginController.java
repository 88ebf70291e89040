/*
 * Drives WeChat login in four steps: it registers the app with the WeChat API, sends an
 * authorization request, and waits for the returned code on EventBus. It then exchanges the code
 * for a unionid through the server and passes that to UserLoginController as platform type 2. The
 * constructor can stop early, leaving wxApi null or the app unregistered, when the context or
 * wxappid is missing or WeChat is not installed. login() registers this object with EventBus
 * before sending the request, so an event tagged "wx_login_code" can reach onWxLoginCode, which
 * unregisters straight away. Every failure after that reaches the LoginCallback as a message.
 */
package com.obdera.accmobile.login.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.obdera.accmobile.login.api.LoginConfig;
import com.obdera.accmobile.login.api.LoginType;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 增加第三方微信登录
 */
public class WeixinLoginController {
    private String tag = "WXLoginController";

    private Context context;

    private IWXAPI wxApi;
    private LoginCallback callback;


    public WeixinLoginController(Context context, LoginCallback loginCallback) {
        this.context = context;
        callback = loginCallback;

        String mAppId = ConfigUtil.getInstance().getProperties().getProperty("wxappid");
        // Without a context or an app id nothing is set up and wxApi stays null.
        if (context == null || TextUtils.isEmpty(mAppId)) {
            Log.e("WXPay", "[WXTask]context==null||TextUtils.isEmpty(mAppId)");
            return;
        }

        // 微信API注册
        wxApi = WXAPIFactory.createWXAPI(context, mAppId);
        if (null == wxApi || !wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "您尚未安装微信!", Toast.LENGTH_SHORT).show();
            return;
        }

        // 已安装微信的 SDK 版本需达到支持支付功能的版本
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            wxApi.registerApp(mAppId);
        } else {
            Toast.makeText(context, "您的微信版本过低不支持支付功能!", Toast.LENGTH_SHORT).show();
        }
    }

    public void login() {
        // EventBus注册事件
        EventBus.getDefault().register(this);
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user info, and state is a fixed string sent with the request.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    /**
     * 微信接口的监听 获得code
     */
    @Subscriber(tag = "wx_login_code")
    private void onWxLoginCode(String retCode) {
        // 不要忘了注销事件
        EventBus.getDefault().unregister(this);

        // A null or empty code shows emptyPhoneMessage and stops before any server call.
        if (retCode == null || retCode.length() == 0) {
            callback.showMessage(LoginMessages.emptyPhoneMessage);
            return;
        }

        // 拉取accessToken
        requestAccessToken(retCode);
    }


    /**
     * 根据微信登录得到的code拉取access_token
     */
    private void requestAccessToken(String retCode) {
        try {
            RequestParams params = LoginType.LOGIN_ACCESS_TOKEN;
            params.addParam("retCode", retCode);
            // The GET URL is signed from the LOGIN_ACCESS_TOKEN params with retCode added, and the
            // request runs asynchronously after execute().
            new StringRequestTask(Request.Method.GET, LoginConfig.getInstance().getSignedUrl(params), null) {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String code = json.optString("code");
                        String unionId = json.optString("unionid", "");
                        // Both conditions must hold: {"code":"1","unionid":"abc"} logs in, while
                        // {"code":"1"} or {"code":"0","unionid":"abc"} shows emptyPhoneMessage.
                        if (code.equals("1") && !unionId.equals("")) {
                            //拉取微信账户信息uid成功
                            UserLoginController controller = new UserLoginController(context, callback);
                            controller.loginThirdParty(unionId, 2);
                        } else {
                            //拉取uid信息失败
                            callback.showMessage(LoginMessages.emptyPhoneMessage);
                        }

                    } catch (JSONException e) {
                        // A body that is not valid JSON is handled the same way as a failed
                        // unionid lookup.
                        e.printStackTrace();
                        callback.showMessage(LoginMessages.emptyPhoneMessage);
                    }
                }

                @Override
                public void onFailure(String volleyError) {
                    // Transport failures are logged with the error text, and the user sees the
                    // network error message.
                    Logger.warn(tag, "获取失败" + volleyError);
                    callback.showMessage("网络错误");
                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
