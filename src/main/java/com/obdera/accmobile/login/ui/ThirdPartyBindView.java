/*
 * A form shown after a third-party login that binds the platform account, given by platType and
 * unionID, to a phone number and password, then logs in through that platform. The bind button
 * shows loading, registers this view on EventBus and calls AccountBindController.bindAccount. The
 * result comes back as an "account_bingding" event, and code 0 triggers requestPlatformLogin with
 * the same unionID and platType. The tv_login_account link opens the password reset screen.
 */
package com.obdera.accmobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.login.activities.LoginRestPswActivity;
import com.obdera.accmobile.login.controller.AccountBindController;
import com.obdera.accmobile.login.controller.LoginCallback;
import com.obdera.accmobile.login.controller.UserLoginController;
import com.obdera.basemodule.user.callback.UsernameCallback;
import com.obdera.basemodule.entity.cache.LoginCache;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.ClickUtil;
import com.obdera.framework.utils.NetworkUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ThirdPartyBindView extends LoginBaseLayout implements View.OnClickListener {
    private EditText pswEdit;
    private EditText phoneEdit;

    private Button bindButton;
    // 帐号登录
    public TextView accountText;
    private ImageView clearPhoneIcon;

    private AccountBindController bindController;
    private UserLoginController loginController;
    /**
     * The platform type as the login controllers pass it, for example 2 from WeixinLoginController
     * and 3 from WeiboLoginController. It is sent unchanged to both the bind request and the
     * platform login.
     */
    private int platType;
    private String unionID;
    private LoginCallback loginCallback;

    public ThirdPartyBindView(Context context, LoginCallback callback, int platType, String unionID) {
        super(context);
        this.platType = platType;
        this.unionID = unionID;
        this.context = context;
        this.loginCallback = callback;
        init(context);
    }

    protected void init(Context context) {
        inflateView(context);
        bindListeners();
        if (LoginCache.get() != null) {
        }
    }

    public void inflateView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_login_bind_account, null);
        pswEdit = (EditText) view.findViewById(R.id.et_login_psw);
        phoneEdit = (EditText) view.findViewById(R.id.et_login_phone_num);
        bindButton = (Button) view.findViewById(R.id.btn_login);
        clearPhoneIcon = (ImageView) view.findViewById(R.id.iv_login_usdel);
        accountText = (TextView) view.findViewById(R.id.tv_login_account);
        addView(view);
    }

    public void bindListeners() {
        bindButton.setOnClickListener(this);
        accountText.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(phoneFocusListener);
    }

    public OnFocusChangeListener phoneFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
        }
    };


    /**
     * 登陆验证回调
     */
    private UsernameCallback checkUsernameCallback = new UsernameCallback() {
        @Override
        public void onResult(String state) {
            if ("-5".equals(state)) {
                new LoginToast(context, R.string.login_er_username).show();
            }
        }

        @Override
        public void onError() {
            Logger.error("login", "check username faile");
        }
    };

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_login:
                if (NetworkUtil.isNetworkAvailable(context)) {
                    loginCallback.showLoading("正在绑定账号");
                    // This view registers before the bind request is sent, so the result event has
                    // a listener when it arrives.
                    EventBus.getDefault().register(this);
                    // Each tap creates a new bind controller. The phone and password are sent as
                    // typed, with a fixed last argument of "2".
                    bindController = new AccountBindController(context, loginCallback);
                    bindController.bindAccount(platType, unionID, phoneEdit.getText().toString(), pswEdit.getText().toString(), "2");
                } else {
                    loginCallback.showMessage("网络错误");
                }


                break;
            case R.id.iv_login_usdel:
                phoneEdit.setText("");
                break;
            case R.id.tv_login_account:
                //跳转到找回密码界面
                Intent intent = new Intent(context, LoginRestPswActivity.class);
                context.startActivity(intent);

                break;

        }
    }

    @Subscriber(tag = "account_bingding")
    private void onBindingResult(int respCode) {
        // Unregistering first means each bind attempt handles only one result event.
        EventBus.getDefault().unregister(this);
        // Only code 0 continues to login; any other code ends here with no action in this view.
        if (respCode == 0) {
            // The login controller is created on first success and reused for later successful
            // binds.
            if (loginController != null) {
                loginController.requestPlatformLogin(unionID, platType);
            } else {
                loginController = new UserLoginController(context, loginCallback);
                loginController.requestPlatformLogin(unionID, platType);
            }
        }
    }
}
