/*
 * Performs the server side of third-party, phone and account login, plus user-name checks and a
 * silent session re-login. Third-party and phone logins go through requestPlatformLogin and
 * handlePlatformResult; account logins go through loginWithAccount, requestAccountLogin and
 * handleAccountResponse. A bindCode of "-5" sends either path to LoginBindPhoneActivity before the
 * result is handled. The result codes then choose among success, binding, device-reset and failure
 * screens. Every success starts fetchOfflineTime and a login-count request, and all outcomes go to
 * the LoginCallback given to the constructor.
 */
package com.obdera.accmobile.login.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.ebook.util.EbookCartHelper;
import com.obdera.accmobile.login.activities.LoginBindPhoneActivity;
import com.obdera.accmobile.login.activities.LoginBindingActivity;
import com.obdera.accmobile.login.activities.LoginResetDeviceActivity;
import com.obdera.accmobile.login.activities.PasswordEditActivity;
import com.obdera.accmobile.login.api.LoginPhoneUrlFactory;
import com.obdera.accmobile.login.api.LoginType;
import com.obdera.accmobile.login.bean.LoginBindUser;
import com.obdera.accmobile.login.parser.LoginInfoParser;
import com.obdera.accmobile.login.request.RegisterRequest;
import com.obdera.basemodule.user.LoginUser;
import com.obdera.basemodule.user.callback.UsernameCallback;
import com.obdera.basemodule.user.url.UserRequestType;
import com.obdera.basemodule.user.api.UrlBuilder;
import com.obdera.basemodule.user.request.ApiRequest;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.startup.config.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Properties;

/**
 * 用户登录控制器
 */
public class UserLoginController {
    /**
     * Built in the constructor from the context; every request here passes it to ApiRequest, and
     * fetchOfflineTime uses it to build the offline-time URL.
     */
    public UrlBuilder service;
    private LoginCallback callback;
    private Context context;
    private String tag = "LoginController";

    public UserLoginController(Context context, LoginCallback callback) {
        this.context = context;
        service = new LoginPhoneUrlFactory(context);
        this.callback = callback;
    }


    /**
     * 第三方登录：用第三方获得的用户唯一标识和服务器进行验证
     *
     * @param unionID 第三方平台登录用户的唯一标志
     * @param plateID 登录的平台
     */
    public void loginThirdParty(String unionID, int plateID) {
        // An empty unionID stops here with LoginMessages.emptyPhoneMessage, and no request is
        // sent.
        if (unionID.equals("") || unionID.equals(null)) {
            unionID.trim();
            callback.showMessage(LoginMessages.emptyPhoneMessage);
            return;
        }
        requestPlatformLogin(unionID, plateID);
    }


    public void loginWithAccount(String username, String userpassword) {
        // The user name is checked before the password, so only one message shows; no length or
        // format check is done here.
        if (username.equals("") || username.equals(null)) {
            callback.showMessage(LoginMessages.emptyUsernameMessage);
            return;
        }
        if (userpassword.equals("") || userpassword.equals(null)) {
            callback.showMessage(LoginMessages.emptyPasswordMessage);
            return;
        }
        requestAccountLogin(username, userpassword);
    }

    /**
     * unionID carries the phone number when platType is 0 and the platform id otherwise; platType
     * selects the loginType name sent to the server.
     */
    public void requestPlatformLogin(final String unionID, final int platType) {
        String plateName = "";
        RequestParams params = LoginType.LOGIN_PLATFORM;
        // Maps 0 to "mobile" (the value is also sent as "phone"), 1 to "qq1", 2 to "webchat1" and
        // 3 to "weibo"; any other number sends an empty loginType.
        if (platType == 0) {
            plateName = "mobile";
            params.addParam("phone", unionID);
        } else if (platType == 1) {
            plateName = "qq1";
        } else if (platType == 2) {
            plateName = "webchat1";
        } else if (platType == 3) {
            plateName = "weibo";
        }
        params.addParam("unionID", unionID);
        params.addParam("loginType", plateName);
        callback.showLoading("");

        // Copied into a final local so the anonymous callback can read it.
        final String platformName = plateName;
        RegisterRequest<LoginBindUser> request = new RegisterRequest<LoginBindUser>(params, new ResponseCallback() {
            @Override
            public void onResponse(ResponseData data) {
                // 解析登录信息
                if (!data.isSuccess() || data.getList() == null
                        || data.getList().size() == 0) {
                    callback.showMessage("网络错误");
                    return;
                }
                callback.hideLoading();
                System.out.println("order = " + data);

                // The first list element is the result; the checks above guarantee the list has
                // one.
                final LoginBindUser bindUser = (LoginBindUser) data.getList().get(0);

                // 解析登录成功后的数据
                if (bindUser == null || bindUser.getCode() == null) {
                    callback.showMessage("网络错误");
                    return;
                }

                // 第三方并且没有绑定或未绑定手机的情况；手机登录不需要绑定手机
                if ("-5".equals(bindUser.getBindCode()) && platType != 0) {
                    // The no-argument Handler binds to the Looper of the thread running this
                    // callback, so handleMessage runs on that thread; messages other than 10000
                    // are ignored.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 10000:
                                    handlePlatformResult(bindUser, platType, unionID, platformName);
                                    break;
                            }
                            super.handleMessage(msg);
                        }
                    };

                    Intent intent = new Intent(UserLoginController.this.context, LoginBindPhoneActivity.class);
                    // The bind page URL is the configured "memberapi" base plus the bindMobile
                    // path and the server uid, for example base +
                    // "/mobilewap/wap/bangding/bindMobile.shtm?uid=123" for uid 123.
                    String url = ConfigUtil.getInstance().getString("memberapi") + "/mobilewap/wap/bangding/bindMobile.shtm?uid="+bindUser.getUid();
                    intent.putExtra("url", url);
                    intent.putExtra("title", "手机绑定");
                    intent.putExtra("from", "plate");
                    LoginBindPhoneActivity.setHandler(handler);
                    UserLoginController.this.context.startActivity(intent);
                } else {
                    handlePlatformResult(bindUser, platType, unionID, platformName);
                }
            }

        });

        request.execute();
    }

    /**
     * 第三方登录时返回结果的处理
     */
    private void handlePlatformResult(LoginBindUser bindUser, int platType, String unionID, String platformName) {
        // getCode must be non-null here; requestPlatformLogin checks it before either path reaches
        // this switch.
        switch (bindUser.getCode()) {
            // 成功登录
            case "0":
                // Stores the platform number as text, so platType 1 becomes "1", together with the
                // unionID, before success is reported.
                bindUser.setLoginType("" + platType);
                bindUser.setUnionId(unionID);
                // fetchOfflineTime is asynchronous, so onLoginSuccess fires before the offline-use
                // time is stored.
                fetchOfflineTime(bindUser);
                callback.onLoginSuccess(bindUser);
                // 登陆成功之后，记录登陆次数
                UserLoginTimesApi.requestLoginTimes();
                if (platType == 0) {// 手机登录
                    AppConfig.getInstance().setLastPhone(unionID);
                }
                break;
            // 需要绑定已有账号
            case "-4":
                // A phone login goes to PasswordEditActivity with the number, and a third-party
                // login goes to LoginBindingActivity with unionID and platType so the bind can be
                // finished there. Either way the current attempt reports failure.
                if (platType == 0)// 手机登录
                {
                    Intent intent = new Intent(context, PasswordEditActivity.class);
                    intent.putExtra("mobile", unionID);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, LoginBindingActivity.class);
                    intent.putExtra("unionID", unionID);
                    intent.putExtra("platType", platType);
                    context.startActivity(intent);
                }
                callback.onLoginFailure(bindUser);
                break;
            // 设备受限，跳转重置设备
            case "-12":
            case "-18":
                // Both codes open the device-reset screen with the user name and the platform name
                // (for example "qq1" for platType 1), then report failure.
                Intent intent = new Intent(context, LoginResetDeviceActivity.class);
                intent.putExtra("userName", bindUser.getUserName());
                intent.putExtra("plateType", platformName);
                context.startActivity(intent);
                callback.onLoginFailure(bindUser);
                break;
            default:
                callback.onLoginFailure(bindUser);
                break;
        }
    }

    /**
     * 账号登录方式
     *
     * @param userName   账号
     * @param userpassword   密码
     */
    private void requestAccountLogin(final String userName, final String userpassword) {
        // Sends the RequestParams from UserRequestType.USER_LOGIN as a POST through the shared
        // Volley queue; params is final because the callback later hands it to the parser and the
        // bind page.
        final RequestParams params = UserRequestType.USER_LOGIN;
        params.addParam("userName", userName);
        params.addParam("userPsw", userpassword);
        callback.showLoading("");
        ApiRequest request = new ApiRequest(Request.Method.POST,
                service, params,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object resp) {
                        callback.hideLoading();
                        // A null response only hides the loading view and shows nothing.
                        if (resp != null) {
                            String response = resp.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                //bindCode为-5，跳转绑定手机
                                String bindCode = jsonObject.optString("bindCode");
                                String ssouid = jsonObject.optString("ssouid");
                                System.out.println("bindCode = =======" + bindCode + ssouid);
                                // For bindCode "-5", the raw response, password and user name go
                                // to LoginBindPhoneActivity as extras, and params, callback and
                                // service go through its static setBindData, so that page can
                                // finish the login; nothing is reported here.
                                if ("-5".equals(bindCode)) {
                                    Intent intent = new Intent(context, LoginBindPhoneActivity.class);
                                    LoginBindPhoneActivity.setBindData(params, callback, service);
                                    intent.putExtra("title", "手机绑定");
                                    intent.putExtra("response", response);
                                    intent.putExtra("userPsw", userpassword);
                                    intent.putExtra("userName", userName);
                                    intent.putExtra("hasShare", false);
                                    intent.putExtra("from", "phone");
                                    final Properties properties = ConfigUtil.getInstance().getProperties();
                                    final String memberapi = properties.getProperty("memberapi");
                                    String url = memberapi + "/mobilewap/wap/bangding/bindMobile.shtm?uid="+ssouid;
                                    intent.putExtra("url", url);
                                    System.out.println("url = "+url);
                                    context.startActivity(intent);
                                } else {
                                    handleAccountResponse((String) resp, params, userpassword, userName, callback);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.showMessage("网络错误");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Transport errors hide the loading view and show a generic network error.
                callback.hideLoading();
                callback.showMessage("网络错误");
            }
        });
        BaseVolleyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * 账号登录结果的解析处理
     */

    private void handleAccountResponse(String response, RequestParams params, String password, String userName,
                                       LoginCallback callback) {
        callback.hideLoading();
        // LoginInfoParser gets the request params together with the reply; a null result shows a
        // network error and reports no login result.
        Object object = new LoginInfoParser().parse(params, response);
        if (object != null) {
            LoginUser user = (LoginUser) object;
            // The typed password is copied onto the user, and the offline-time fetch starts for
            // every parsed user, whether the code means success or failure.
            user.setPassword(password);
            fetchOfflineTime(user);
            switch (user.getCode()) {
                case "0":

                    callback.onLoginSuccess(user);

                    // 登录成功后，登录次数加1
                    UserLoginTimesApi.requestLoginTimes();
                    // Only a successful account login saves the user name to AppConfig.
                    AppConfig.getInstance().setUserName(userName);

                    break;
                case "-12":
                case "-18":
                    Intent intent = new Intent(context, LoginResetDeviceActivity.class);
                    intent.putExtra("userName", userName);
                    // Account logins pass an empty plateType, unlike the platform name sent by
                    // handlePlatformResult.
                    intent.putExtra("plateType", "");
                    context.startActivity(intent);
                    callback.onLoginFailure(user);
                    break;
                default:
                    callback.onLoginFailure(user);
                    break;
            }
        } else {
            callback.showMessage("网络错误");
        }
    }

    /**
     * 去网络上获取离线使用时长
     */
    private void fetchOfflineTime(LoginUser user) {
        // The uid is added before the null check below, and the request is sent only when
        // service.build returns a URL and the uid is non-null.
        RequestParams params = UserRequestType.OFFLINE_TIME;
        params.addParam("uid", user.getUid());
        String offlineTimeUrl = service.build(params);
        if (offlineTimeUrl != null) {
            if (user.getUid() == null) {
                return;
            }
            ApiRequest offlineTimeRequest = new ApiRequest(Request.Method.POST,
                    service, params,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            if (response != null) {
                                String responseStr = (String) response;
                                if (responseStr != null) {
                                    try {
                                        JSONObject json = new JSONObject(responseStr);
                                        // Code "1" stores result under "offline_use_time"; optLong
                                        // turns a missing result into 0.
                                        if (json.optString("code").equals("1")) {
                                            long result = json.optLong("result");
                                            AppSettings.getInstance().putLong("offline_use_time", result);
                                        } else {
                                            // 否则使用默认值480
                                            AppSettings.getInstance().putLong("offline_use_time", 480L);
                                        }
                                    } catch (JSONException e) {
                                        // A malformed reply, like a network error, is only logged
                                        // and leaves any stored value in place.
                                        e.printStackTrace();
                                        Logger.error("offlinetime", e.getMessage().toString());
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.error("get offlinetime", volleyError.toString());
                }
            });
            BaseVolleyApplication.getInstance().addToRequestQueue(offlineTimeRequest);
        }
    }

    /**
     * 用户名检查是否有效
     *
     * @param userName 要检验的用户名
     */
    public void checkUserName(String userName, final UsernameCallback callback) {
        // The callback parameter hides the LoginCallback field, so results go to the
        // UsernameCallback: on success, the parser's output cast to String goes to onResult, and
        // on a network failure onError is called.
        final RequestParams params = UserRequestType.USERNAME_CHECK;
        params.addParam("userName", userName);
        ApiRequest request = new ApiRequest(Request.Method.GET,
                service, params,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        String result = (String) new LoginInfoParser().parse(params, (String) response);
                        callback.onResult(result);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.debug("checkUserName", volleyError.toString());
                callback.onError();
            }
        });
        BaseVolleyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * 使用账号和密码在线登录的请求，返回成功后保存sid
     */
    public void requestSessionLogin(String username, String userPassword) {
        // Repeats the account login POST with no loading UI and no LoginCallback, and keeps only
        // the sid from the reply in UserSession.
        RequestParams params = UserRequestType.USER_LOGIN;
        params.addParam("userName", username);
        params.addParam("userPsw", userPassword);
        ApiRequest request = new ApiRequest(Request.Method.POST,
                service, params,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // 解析登录信息
                        try {
                            JSONObject json = new JSONObject((String) response);
                            String sid = json.optString("sid");
                            // The sid is stored even when the key is absent, and a reply that is
                            // not JSON leaves the stored session id unchanged.
                            UserSession.setSessionId(sid);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The e-book cart is cleared after every reply that arrives, even when the
                        // JSON could not be parsed; a network error leads to neither step.
                        EbookCartHelper.clearCart();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        BaseVolleyApplication.getInstance().addToRequestQueue(request);
    }

}
