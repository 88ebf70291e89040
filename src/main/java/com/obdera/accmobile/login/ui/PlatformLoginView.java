/*
 * Offers QQ, WeChat and Weibo login buttons plus an optional service-terms link. Each tap creates
 * a new controller for that platform, sharing one LoginCallback. For QQ and Weibo, the view also
 * registers on the default EventBus, so an ActivityResult posted under the tag
 * activityresult_callback reaches handleActivityResult. That method routes the result by
 * loginType, and the view then unregisters. Every tap is gated first on network availability and
 * then on the fast-click guard.
 */
package com.obdera.accmobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.home.activities.PubH5DetailAcitivty;
import com.obdera.accmobile.login.controller.ActivityResult;
import com.obdera.accmobile.login.controller.LoginCallback;
import com.obdera.accmobile.login.controller.QqLoginController;
import com.obdera.accmobile.login.controller.WeiboLoginController;
import com.obdera.accmobile.login.controller.WeixinLoginController;
import com.obdera.framework.util.ClickUtil;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.utils.NetworkUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 登录界面
 */
public class PlatformLoginView extends LoginBaseLayout implements
        View.OnClickListener {

    private LoginCallback loginListener;
    private ImageView qqView, wxView, wbView;
    public TextView accServiceView;
    private QqLoginController qqLogin;
    private WeiboLoginController wbLogin;
    private WeixinLoginController wxLogin;
    private LinearLayout thirdPartyContainer;
    private boolean showAccService;
    /**
     * Records which platform was started last: 0 for QQ, 1 for WeChat, 2 for Weibo.
     * handleActivityResult uses it to choose the controller. The default of 0 points at qqLogin,
     * which stays null until a QQ tap.
     */
    private int loginType = 0;

    public PlatformLoginView(Context context, LoginCallback listener,
                             boolean showService) {
        super(context);
        loginListener = listener;
        // showAccService must be set before init, because initViews reads it to show or hide the
        // terms container.
        showAccService = showService;
        this.init(context);
    }

    /**
     * 初始化方法
     * 
     * @param context
     */
    protected void init(Context context) {
        this.initViews(context);
        this.setListeners();
    }

    /**
     * 初始界面
     * 
     * @param context
     */
    public void initViews(Context context) {
        // 添加到layout里面

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_login_platform, null);
        thirdPartyContainer = (LinearLayout) view
                .findViewById(R.id.ll_acc_service);
        qqView = (ImageView) view.findViewById(R.id.iv_dl_qq);
        wxView = (ImageView) view.findViewById(R.id.iv_dl_wx);
        wbView = (ImageView) view.findViewById(R.id.iv_dl_wb);
        accServiceView = (TextView) view.findViewById(R.id.tv_acc_service);
        accServiceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // When the flag is false the whole container is hidden, and the link text is never set.
        if (showAccService) {
            thirdPartyContainer.setVisibility(View.VISIBLE);
            accServiceView.setText("《" + getAppName(this.context) + "服务条款》");
        } else {
            thirdPartyContainer.setVisibility(View.GONE);
        }
        // The QQ button's visibility follows AppConfig.isQqLoginEnabled only at build time. It is
        // not checked again later.
        if (AppConfig.isQqLoginEnabled()) {
            qqView.setVisibility(View.VISIBLE);
        } else {
            qqView.setVisibility(View.GONE);
        }
        this.addView(view);
    }

    // 为控件附加动作
    public void setListeners() {
        qqView.setOnClickListener(this);
        wxView.setOnClickListener(this);
        wbView.setOnClickListener(this);
        accServiceView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The network is checked before the fast-click guard. With no network, every tap shows the
        // error message and the guard is not consulted.
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (ClickUtil.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.iv_dl_qq:
                    // The view registers before login starts, so the result event can reach
                    // onActivityResultEvent. It unregisters only when that event arrives.
                    EventBus.getDefault().register(this);
                    loginType = 0;
                    qqLogin = new QqLoginController(context, loginListener);
                    qqLogin.login();
                    break;
                case R.id.iv_dl_wb:
                    EventBus.getDefault().register(this);
                    loginType = 2;
                    wbLogin = new WeiboLoginController(context, loginListener);
                    wbLogin.login();
                    break;
                case R.id.iv_dl_wx:
                    // WeChat login does not register for result events, and handleActivityResult
                    // forwards nothing for type 1.
                    loginType = 1;
                    wxLogin = new WeixinLoginController(context, loginListener);
                    wxLogin.login();
                    break;
                case R.id.tv_acc_service:
                    Intent intent = new Intent(context, PubH5DetailAcitivty.class);
                    String accServiceUrl = ConfigUtil.getInstance().getProperties()
                            .getProperty("ACC_SERVICE");
                    intent.putExtra("url", accServiceUrl);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        } else {
            loginListener.showMessage("网络错误");
        }
    }

    /**
     * 获取应用程序名称
     */
    public String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * Types other than 0 and 2 are ignored. If the controller for the chosen type is null, the
     * result is dropped.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (loginType) {
            case 0:
                if (qqLogin != null) {
                    qqLogin.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 2:
                if (wbLogin != null) {
                    wbLogin.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "activityresult_callback")
    private void onActivityResultEvent(ActivityResult activityResult) {
        int requestCode = activityResult.getRequestCode();
        int resultCode = activityResult.getResultCode();
        Intent data = activityResult.getData();
        handleActivityResult(requestCode, resultCode, data);

        // Unregistering after the result is handled means the view receives one result for each QQ
        // or Weibo login it starts.
        EventBus.getDefault().unregister(this);
    }

}
