/*
 * Gives subclasses one LoginCallback that drives the loading dialog, error toasts and the work
 * after a successful login. Subclasses pass loginListener to their login views, which call
 * showLoading and hideLoading around a request and end in onLoginSuccess or onLoginFailure.
 * Success stores the user, fills UserSession, starts the heartbeat, and refreshes user data and
 * web cookies. It then broadcasts the two login events and calls closePage(), which subclasses may
 * override.
 */
package com.obdera.accmobile.login.activities;

import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.login.controller.LoginCallback;
import com.obdera.accmobile.login.controller.LoginDataTools;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.accmobile.login.controller.WebCookieHelper;
import com.obdera.accmobile.login.ui.LoadingDialog;
import com.obdera.accmobile.login.ui.LoginToast;
import com.obdera.accmobile.message.event.LoginStateMessage;
import com.obdera.basemodule.entity.cache.LoginCache;
import com.obdera.basemodule.user.LoginUser;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.startup.tools.HeartbeatThread;
import com.telnofen.questionlibray.common.helper.QuestionNavigator;

import org.simple.eventbus.EventBus;

/**
 * 登录各页（账号登录、设置密码）的基类：loginListener交给本页的登录视图和控制器，
 * 显示加载框和提示；登录成功时记下会话、告知应用（"login_success"、"tag_login_and_logout"）并关闭本页。
 * isFromScan为是否从扫码进入，closePage()关闭本页
 */
public abstract class LoginBaseActivity extends BaseModelActivity {

    protected boolean isFromScan;
    /**
     * Created lazily and dropped on hide. Repeated shows reuse the current dialog, while the first
     * show after a hide builds a new one.
     */
    private LoadingDialog loadingDialog;

    protected LoginCallback loginListener = new LoginCallback() {
        @Override
        public void showLoading(String loadingMessage) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(LoginBaseActivity.this);
            }
            // A null or empty message falls back to the default logging-in prompt.
            loadingDialog.setMessage(loadingMessage == null || loadingMessage.length() == 0
                    ? "正在登录，请稍候..." : loadingMessage).setVertical(false).show();
        }

        @Override
        public void hideLoading() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }

        @Override
        public void showMessage(String errorMessage) {
            // Every error closes any loading dialog first, so no spinner stays up behind the
            // toast.
            hideLoading();
            new LoginToast(LoginBaseActivity.this, errorMessage).show();
        }

        @Override
        public void onLoginSuccess(LoginUser user) {
            hideLoading();
            LoginCache.save(user);
            UserSession.setLogin(true);
            UserSession.setUid(user.getUid());
            UserSession.setUserName(user.getUserName());
            QuestionNavigator.onLogin(user.getUid());
            HeartbeatThread heartbeat = ((ModelApplication) BaseApplication.getInstance()).getHeartbeatThread();
            // Interval and URL are set before start(), so the thread begins with these values.
            heartbeat.setInterval(120000L);
            heartbeat.setUrl(AppConfig.getInstance().getTimerUrl());
            heartbeat.start();
            LoginDataTools.refreshUserData(LoginBaseActivity.this);
            WebCookieHelper.syncLoginCookies(LoginBaseActivity.this);
            LoginDataTools.collectLoginInfo(user.getUid(), user.getUserName());
            // The session fields are filled above before these events go out, so subscribers such
            // as LoginPhoneActivity already see a logged-in UserSession.
            EventBus.getDefault().post(new LoginResultBuilder().setResult(user), "login_success");
            EventBus.getDefault().post(new LoginStateMessage().setLogin(true), "tag_login_and_logout");
            closePage();
        }

        @Override
        public void onLoginFailure(LoginUser user) {
            // A null user, or a missing or empty msg, gives the generic failure text. showMessage
            // also hides the loading dialog.
            String message = user == null ? null : user.getMsg();
            showMessage(message == null || message.length() == 0 ? "登录失败，请检查后重试" : message);
        }
    };

    protected void closePage() {
        finish();
    }
}
