/*
 * Checks the phone number and password on the device, then sends them as a login request and
 * passes the server's reply to a LoginCallback. login() runs its checks in order and returns after
 * the first one that fails, so only one message is shown. doLogin() builds the request, and its
 * anonymous ResponseCallback chooses between success, failure and a network error. On success the
 * callback is told first, and then the uid, user name and sid are passed to SessionSync and
 * StudentSyncTask.
 */
package com.obdera.accmobile.login.controller;

import android.content.Context;

import com.obdera.accmobile.login.api.LoginPhoneUrlFactory;
import com.obdera.accmobile.login.api.LoginType;
import com.obdera.accmobile.login.request.ThirdPartyLoginRequest;
import com.obdera.basemodule.user.UserLoginInfo;
import com.obdera.basemodule.user.api.UrlBuilder;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.session.SessionSync;
import com.obdera.startup.sync.student.StudentSyncTask;

/**
 * 登录的逻辑处理，处理异步请求和数据处理
 */
public class LoginController {
    public UrlBuilder api;
    private Context context;
    private String tag = "LoginController";
    private LoginCallback callback;

    /**
     * The callback is used for every outcome, including input errors, so it is needed even when
     * the request never starts.
     */
    public LoginController(Context context, LoginCallback callback) {
        this.context = context;
        api = new LoginPhoneUrlFactory(context);
        this.callback = callback;
    }

    public void login(String username, String password) { //登录
        if (username.equals("") || username.equals(null)) {//用户名为空
            callback.showMessage(LoginMessages.emptyUsernameMessage);
            return;
        }
        if (password.equals("") || password.equals(null)) {
            callback.showMessage(LoginMessages.emptyPasswordMessage);//密码为空
            return;
        }
        // The length check runs only after both emptiness checks, and the range is 6 to 15
        // characters inclusive: 5 characters fails, 6 and 15 pass, 16 fails.
        if (password.length() < 6 || password.length() > 15) {
            callback.showMessage(LoginMessages.passwordLengthMessage);//密码长度不对
            return;
        }
        doLogin(username, password);
    }

    private void doLogin(String username, String password) {
        // The mobile and passwd fields are added to the params object taken from
        // LoginType.LOGIN_REGISTER.
        RequestParams params = LoginType.LOGIN_REGISTER;
        params.addParam("mobile", username);
        params.addParam("passwd", password);
        new ThirdPartyLoginRequest<UserLoginInfo>(params,
                new ResponseCallback<UserLoginInfo>() {
                    @Override
                    public void onResponse(ResponseData<UserLoginInfo> rd) {

                        // Only the first list entry is read. A failed response or an empty list
                        // shows the network error message. If that entry or its code is null, no
                        // callback fires.
                        if (rd.isSuccess() && rd.getList() != null && rd.getList().size() != 0) {
                            UserLoginInfo data = rd.getList().get(0);
                            if (data != null && data.getCode() != null) {

                                // Code "1" is success. Any other code goes to onLoginFailure with
                                // the same data object.
                                switch (data.getCode()) {
                                    case "1":

                                        callback.onLoginSuccess(data);
                                        // The sync runs after onLoginSuccess has been called, and
                                        // any exception it throws is caught, so the login is still
                                        // reported as successful.
                                        try {
                                            SessionSync.sync(data.getUid(), data.getUserName(), data.getSid());
                                            new StudentSyncTask(data.getUid(), data.getSid());
                                        } catch (Exception e) {
                                        }
                                        break;
                                    default:
                                        callback.onLoginFailure(data);
                                        break;
                                }

                            }
                        } else {
                            callback.showMessage("网络错误");
                        }
                    }
                }).execute();
    }
}
