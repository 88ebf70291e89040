/*
 * Hosts the login screen: it builds a phone-account view and a platform-login view, gives both the
 * same LoginCallback, and adds them to two layouts inside one content layout. When either view
 * reports success, the callback stores the returned LoginUser in the cache and in UserSession. It
 * also starts the heartbeat thread, sets the push alias, starts the push service, syncs web
 * cookies and posts two EventBus messages. On failure it turns the server's error code into a
 * toast, preferring the server's own message. The loading dialog is shared state: showLoading
 * creates it on demand and hideLoading drops it.
 */
package com.obdera.accmobile.login.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.net.request.ActionRecordRequest;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.jpush.JpushService;
import com.obdera.accmobile.login.controller.LoginCallback;
import com.obdera.accmobile.login.controller.LoginDataTools;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.accmobile.login.controller.WebCookieHelper;
import com.obdera.accmobile.login.ui.LoadingDialog;
import com.obdera.accmobile.login.ui.LoginToast;
import com.obdera.accmobile.login.ui.PhoneAccountView;
import com.obdera.accmobile.login.ui.PlatformLoginView;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.message.event.LoginStateMessage;
import com.obdera.basemodule.user.LoginUser;
import com.obdera.basemodule.entity.cache.LoginCache;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.jpush.manager.PushManager;
import com.obdera.startup.tools.HeartbeatThread;
import com.telnofen.questionlibray.common.helper.QuestionNavigator;

import org.simple.eventbus.EventBus;

/***
 * 登录主页面
 */
public class LoginFragment extends BaseFragment {
    private RelativeLayout loginContainer; //登录容器
    private PhoneAccountView phoneAccountView; //手机登录
    private PlatformLoginView platformLoginView; //平台登录

    private RelativeLayout phoneLoginLayout; //手机登录布局
    private RelativeLayout platformLoginLayout; //平台登录布局
    private ImageView backButton; // 返回按钮
    private ImageView iconView; //图标
    /**
     * Set in onAttach; initView and the callback's success path both use it, so they rely on
     * onAttach having run first.
     */
    private Context context;
    /**
     * Created lazily by showLoading and reset to null by hideLoading, so a hide without a prior
     * show does nothing.
     */
    protected LoadingDialog loadingDialog;

    /**
     * Both login views share this callback; the success, failure and message paths each hide the
     * loading dialog first.
     */
    protected LoginCallback callback = new LoginCallback() {
        @Override
        public void onLoginSuccess(LoginUser info) {
            hideLoading();
            // Persists the returned user; the steps below read uid, token and course data from the
            // same info object, not back from the cache.
            LoginCache.save(info);
            // 启动计时
            HeartbeatThread heartbeat = ((ModelApplication) BaseApplication.getInstance()).getHeartbeatThread();
            // 2 * 60 * 1000 = 120000 ms, one heartbeat every two minutes; interval and URL are set
            // before start().
            heartbeat.setInterval(2 * 60 * 1000);
            heartbeat.setUrl(AppConfig.getInstance().getTimerUrl());
            heartbeat.start();

            // UserSession must hold the uid before QuestionNavigator.onLogin and the course saves
            // run, because they read UserSession.getUid() rather than info.getUid().
            UserSession.setLogin(true);
            UserSession.setUid(info.getUid());
            // The SSO uid is filled from the same value as the uid.
            UserSession.setSsoUid(info.getUid());
            QuestionNavigator.onLogin(UserSession.getUid());
            UserSession.setMobile(info.getMobilePhone());
            UserSession.setToken(info.getToken());

            // 调用Jpush注册接口
            PushManager.getInstance().setAlias(info.getUid());

            UserSession.setUserName(info.getUserName());
            // 保存课程ID和类型
            AppConfig.getInstance().saveCourseId(UserSession.getUid(), info.getCourseId());
            // Course id and type are both keyed by the uid just stored in UserSession.
            AppConfig.getInstance().saveCourseType(UserSession.getUid(), info.getCourseType());

            //刷新登录数据
            LoginDataTools.refreshUserData(context);
            // 启动jpush
            startJpushService();
            // 发送登录行为记录
            new ActionRecordRequest<>("mrqd_1",null);
            //同步cookie
            WebCookieHelper.syncLoginCookies(context);
            // 收集用户登录信息
            LoginDataTools.collectLoginInfo(info.getUid(), info.getUserName());
            //发送EventBus消息
            EventBus.getDefault().post(new LoginResultBuilder().setResult(info), "login_success_fragment");
            //消息中心状态改变
            EventBus.getDefault().post(new LoginStateMessage().setLogin(true), "tag_login_and_logout");

        }

        @Override
        public void onLoginFailure(LoginUser resultEntity) {
            hideLoading();
            // A null result has no code or message to inspect, so a generic toast is shown instead
            // of going through the code table.
            if (resultEntity == null) {
                showToast("登录失败，请检查后重试");
                return;
            }

            // Codes are compared as strings: -4 and -1 map to the password text, -12 and -18 to
            // the multi-device text, and -19 and any unknown code to the generic text. For
            // example, code "-14" with an empty msg shows the account-locked text, while the same
            // code with msg "x" shows "x".
            String errorCode = resultEntity.getCode();
            String mainMsg = resultEntity.getMsg();
            if ("-4".equals(errorCode)) {
                showLoginError(mainMsg, "密码错误，请检查后重试");
            } else if ("-1".equals(errorCode)) {
                showLoginError(mainMsg, "密码错误，请检查后重试");
            } else if ("-5".equals(errorCode)) {
                showLoginError(mainMsg, "用户名错误，请检查后重试");
            } else if ("-14".equals(errorCode)) {
                showLoginError(mainMsg, "账号被锁定，请联系客服解锁账号");
            } else if ("-12".equals(errorCode)) {
                showLoginError(mainMsg, "账号已在多设备登录");
            } else if ("-18".equalsIgnoreCase(errorCode)) {
                showLoginError(mainMsg, "账号已在多设备登录");
            } else if ("-19".equals(errorCode)) {
                showLoginError(mainMsg, "登录失败");
            } else {
                showLoginError(mainMsg, "登录失败");
            }
        }

        @Override
        public void showLoading(String msg) {
            // Delegates to the fragment so that the views and the fragment drive the same dialog
            // field.
            LoginFragment.this.showLoading(msg);
        }

        @Override
        public void hideLoading() {
            LoginFragment.this.hideLoading();
        }

        @Override
        public void showMessage(String msg) {
            hideLoading();
            showToast(msg);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public ActivityDelegate createTitleBar() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both views are built from the context stored in onAttach and report back through the
        // shared callback.
        phoneAccountView = new PhoneAccountView(context, callback);
        platformLoginView = new PlatformLoginView(context, callback, true);
        // The layout must be set before initViews looks up its children.
        setContentLayout(R.layout.activity_login_phone);
        initViews();
    }

    private void initViews() {
        loginContainer = (RelativeLayout) findView(R.id.rl_login);
        phoneLoginLayout = (RelativeLayout) findView(R.id.rl_login_phone);
        platformLoginLayout = (RelativeLayout) findView(R.id.rl_login_platform);

        backButton = (ImageView) findView(R.id.iv_back_btn);
        iconView = (ImageView) findView(R.id.iv_icon);

        // The views created in initView are attached here, so building them must come before this
        // call.
        phoneLoginLayout.addView(phoneAccountView);
        platformLoginLayout.addView(platformLoginView);

        backButton.setVisibility(View.GONE);
        //设置focus
        iconView.setFocusable(true);
        // Together with setFocusable, this lets the icon take focus in touch mode as well.
        iconView.setFocusableInTouchMode(true);

    }

    @Override
    protected void showToast(String msg) {
        // Uses the current activity, while showLoginError uses the context stored in onAttach.
        new LoginToast(getActivity(),msg).show();
    }

    /**
     * 显示登录错误信息
     */
    private void showLoginError(String mainMsg, String alternativeMsg) {
        // A non-empty server message wins; alternativeMsg is only the fallback.
        if (mainMsg == null || mainMsg.length() == 0) {
            new LoginToast(context,alternativeMsg).show();
        } else {
            new LoginToast(context,mainMsg).show();
        }
    }

    public void showLoading(String msg) {
        // A null or empty message falls back to the default logging-in text.
        if (msg == null || msg.length() == 0) {
            msg = "正在登录，请稍候...";
        }
        // A dialog that is already open is reused, and its message is updated.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog
                .setMessage(msg)
                .setVertical(false)
                .show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showLoading build a new dialog.
            loadingDialog = null;
        }
    }

    /**
     * 启动jpush
     */
    private void startJpushService() {
        // The push service starts only when the network is available, and it is started through
        // the application context.
        if (NetworkUtil.isNetworkAvailable(getAppContext())) {
            Intent intent = new Intent(getAppContext(), JpushService.class);
            getAppContext().startService(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results from activities launched for platform login to the platform view before
        // the superclass; the null check covers a result that arrives before initView has run.
        if(platformLoginView!=null){
            platformLoginView.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
