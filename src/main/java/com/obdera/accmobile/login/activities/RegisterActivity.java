/*
 * Runs the registration web page and, once the page reports success, logs the new user in
 * natively. The page calls registerFinished on the bridge built in setJSFunction. On code "0",
 * that method stores the user name, password, phone and ssouid in fields, saves ssouid to
 * UserSession and posts message 101. The handler then calls loginFromNet, which records
 * registration stats, shows a loading dialog and asks LoginPresenter to log in. Either presenter
 * outcome dismisses the dialog, shows a toast and finishes the activity.
 */
package com.obdera.accmobile.login.activities;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.login.controller.LoadingView;
import com.obdera.accmobile.login.controller.WebCookieHelper;
import com.obdera.accmobile.login.api.LoginRequestBuilder;
import com.obdera.accmobile.login.api.UserActionType;
import com.obdera.accmobile.login.request2.LoginPresenter;
import com.obdera.accmobile.login.ui.LoadingDialog;
import com.obdera.accmobile.login.ui.LoginToast;
import com.obdera.analytics.RegisterStats;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.crypto.CryptoUtil;
import com.obdera.framework.log.Logger;
import com.obdera.startup.service.task.UserInfoTask;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.js.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends X5JSWebActivity {
    private String userName;
    private String password;
    private String phone;
    private String ssoUid;
    private LoadingDialog loadingDialog;

    @Override
    protected void setJSFunction() {
        jsBridge = new JsBridge() {
            @JavascriptInterface
            public void registerFinished(String jsonStr) {
                Logger.info("jsToAndroid", "registerFinished");
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String code = jsonObject.optString("code");
                    // Any code other than "0" leaves the fields unchanged and starts no login.
                    if (code.equals("0")) {
                        userName = jsonObject.optString("userName");
                        // pwd and mobile arrive encoded and are passed through CryptoUtil.decode;
                        // userName and ssouid are used as sent.
                        password = CryptoUtil.decode(jsonObject.optString("pwd"));
                        phone = CryptoUtil.decode(jsonObject.optString("mobile"));
                        ssoUid = jsonObject.optString("ssouid");
                        // Posting to the handler moves the login out of the JavaScript callback
                        // and onto the handler's thread, where the dialog and the presenter are
                        // created.
                        handler.sendEmptyMessage(101);
                        //保存ssouid
                        UserSession.setSsoUid(ssoUid);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; no login is attempted.
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onSetView() {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected String jsFunction() {
        return "JavaScriptInterface";
    }

    @Override
    protected String webUrl() {
        UserActionType userActionType = UserActionType.REGIESTER_WEB;
        LoginRequestBuilder loginRequestBuilder = new LoginRequestBuilder(this);
        // URL for the REGIESTER_WEB action.
        return loginRequestBuilder.getUrl(userActionType);
    }

    @Override
    protected void imageLongClick() {

    }

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    protected void loginFromNet() {
        // Failures in stats or UserInfoTask are swallowed, so they never stop the login below.
        try {
            RegisterStats.onRegisterSuccess(ssoUid, phone, userName);
            new UserInfoTask(ssoUid, userName);
        } catch (Exception e) {
        }
        //登录
        showLoadingDialog();
        // The presenter's showLoading callback is treated as success and hideLoading as failure;
        // both dismiss the dialog, show a toast and finish, so the activity closes either way.
        LoginPresenter loginPresenter = new LoginPresenter(this, new LoadingView() {
            @Override
            public void showLoading() {
                hideLoadingDialog();
                //同步cookie
                WebCookieHelper.syncLoginCookies(RegisterActivity.this);
                new LoginToast(RegisterActivity.this,"登录成功").show();
                finish();
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
                new LoginToast(RegisterActivity.this,"登录失败，请手动登录").show();
                finish();
            }
        });
        // The credentials come from the fields that registerFinished filled before it posted
        // message 101.
        loginPresenter.login(ssoUid,userName,password);
    }

    public void showLoadingDialog() {
        // A second call while a dialog exists does nothing: it neither shows the dialog again nor
        // changes its message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog
                    .setMessage("正在登录，请稍候...")
                    .setVertical(false)
                    .show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only 101 is handled; any other message code is ignored.
                case 101:
                    loginFromNet();
                    break;
            }
        }
    };
}
