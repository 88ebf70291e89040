/*
 * Binds a third-party login identity to a phone number. bindAccount rejects empty inputs through
 * the callback, then bindPlatform maps the platform number to the server's login-type name, sends
 * the bind request and reads the first returned LoginUser. Code "1" is success. Bind type "1"
 * completes a login through onLoginSuccess, while bind type "2" only posts an event. Results reach
 * other screens as EventBus posts tagged "account_bingding", and analytics recording follows every
 * "1" result.
 */
package com.obdera.accmobile.login.controller;

import android.content.Context;

import com.obdera.accmobile.login.api.LoginPhoneUrlFactory;
import com.obdera.accmobile.login.api.LoginType;
import com.obdera.accmobile.login.request.LoginRequest;
import com.obdera.analytics.AnalyticsHelper;
import com.obdera.basemodule.user.LoginUser;
import com.obdera.basemodule.user.api.UrlBuilder;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.startup.task.record.LoginRecord;

import org.simple.eventbus.EventBus;

/**
 * 登录绑定控制器
 */
public class AccountBindController {
    public UrlBuilder service;
    /**
     * Receives every message and result, and nothing here checks it, so it must be non-null.
     */
    private LoginCallback callback;
    private Context context;
    private String tag = "LoginController";

    public AccountBindController(Context context,
                                 LoginCallback callback) {
        this.context = context;
        service = new LoginPhoneUrlFactory(context);
        this.callback = callback;
    }


    /**
     * @param platType 登录的平台
     * @param unionID  第三方平台登录用户的唯一标志
     * @param phoneNum 要绑定的手机号码
     * @param verifyCode 验证码
     * @param bindType 绑定类型，"1"或"2"
     */
    public void bindAccount(int platType, final String unionID,
                            String phoneNum, String verifyCode, String bindType) {
        // Checks run in this order and stop at the first empty value, so only one message shows;
        // an empty unionID shows LoginMessages.emptyPhoneMessage.
        if (unionID.equals("") || unionID.equals(null)) {
            callback.showMessage(LoginMessages.emptyPhoneMessage);
            return;
        }
        if (phoneNum.equals("") || phoneNum.equals(null)) {
            callback.showMessage(LoginMessages.invalidPhoneMessage);
            return;
        }
        if (verifyCode.equals("") || verifyCode.equals(null)) {
            callback.showMessage(LoginMessages.verifyCodeErrorMessage);
            return;
        }
        bindPlatform(platType, unionID, phoneNum, verifyCode, bindType);
    }





    private void bindPlatform(final int platType, final String unionID, String phoneNum, String verifyCode, String bindType) {
        String plateName = "";
        // Maps 1 to "qq1", 2 to "webchat1" and 3 to "weibo"; 4 and any other number leave the name
        // empty, and the request is still sent with that loginType.
        if (platType == 1) {
            plateName = "qq1";
        } else if (platType == 2) {
            plateName = "webchat1";
        } else if (platType == 3) {
            plateName = "weibo";
        } else if (platType == 4) {
            plateName = "";
        }

        // All five values go onto the RequestParams taken from LoginType.LOGIN_PLATFORM_BIND; the
        // verification code travels under the "passwd" key.
        RequestParams params = LoginType.LOGIN_PLATFORM_BIND;
        params.addParam("loginType", plateName);
        params.addParam("unionID", unionID);
        params.addParam("mobile", phoneNum);
        params.addParam("passwd", verifyCode);
        params.addParam("type",bindType);
        LoginRequest<LoginUser> request =
                new LoginRequest<LoginUser>(params, new ResponseCallback() {
                    @Override
                    public void onResponse(ResponseData data) {
                        // 解析登录信息
                        if (data.isSuccess()
                                && data.getList() != null
                                && data.getList().size() != 0) {
                            LoginUser user = (LoginUser) data.getList().get(0);
                            // 解析登录成功后的数据
                            if (user == null || user.getCode() == null) {
                                callback.showMessage("网络错误");
                                return;
                            }
                            // Only "1" counts as success here; any other code, for example "0",
                            // takes the default branch.
                            switch (user.getCode()) {
                                case "1":
                                    if (bindType.equals("1")){
                                        // Stores the platform number as text, so platType 2
                                        // becomes loginType "2", alongside the unionID, before the
                                        // user goes to onLoginSuccess.
                                        user.setLoginType("" + platType);
                                        user.setUnionId(unionID);
                                        callback.onLoginSuccess(user);
                                        EventBus.getDefault().post(1,"account_bingding");
                                    }else if (bindType.equals("2")){
                                        EventBus.getDefault().post(0,"account_bingding");
                                    }
                                    // Runs for either bind type, and also when bindType is neither
                                    // "1" nor "2".
                                    try {
                                        AnalyticsHelper.recordUser(user.getUid(), user.getSid(), user.getUserName());
                                        new LoginRecord(user.getUid(), user.getUserName());
                                    } catch (Exception e) {
                                        // 统计失败不影响绑定结果
                                    }
                                    break;
                                default:
                                    // Any code other than "1" posts 1 on the same event tag and
                                    // then reports failure with the returned user.
                                    EventBus.getDefault().post(1,"account_bingding");
                                    callback.onLoginFailure(user);
                                    return;
                            }
                        } else {
                            // An unsuccessful or empty response shows a generic network error and
                            // posts no event.
                            callback.showMessage("网络错误");
                        }
                    }
                });
        request.execute();
    }





}
