/*
 * Inflates the account login form into this layout and wires it to a UserLoginController. The form
 * has user name and password fields, clear and show-password icons, a login button and text links.
 * The login button checks the network, shows loading through the LoginCallback and passes the raw
 * field texts to loginWithAccount. The callback is then left to report the outcome. Focus
 * listeners show or hide the clear and visibility icons, and leaving the user name field asks the
 * server to check the name.
 */
package com.obdera.accmobile.login.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.login.activities.LoginRestPswActivity;
import com.obdera.accmobile.login.activities.RegisterActivity;
import com.obdera.accmobile.login.controller.LoginCallback;
import com.obdera.accmobile.login.controller.UserLoginController;
import com.obdera.basemodule.user.callback.UsernameCallback;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.ClickUtil;
import com.obdera.framework.utils.NetworkUtil;

/**
 * 编辑登陆的UI：包含登陆帐号密码和登陆按钮
 */
public class LoginAccountView extends LoginBaseLayout implements View.OnClickListener {

    public TextView serviceText;
    public TextView forgetPswText;
    /**
     * 按钮
     */
    private Button loginButton;
    /**
     * 输入框
     */
    private EditText usernameEdit;
    private EditText pswEdit;
    /**
     * 其他控件
     */
    private ImageView clearUsernameIcon;
    private ImageView clearPswIcon;
    private ImageView pswVisibleIcon;
    /**
     * True means the next toggle reveals the password; it flips on every toggle.
     */
    private boolean pswVisible = true;
    private UserLoginController loginController;
    /**
     * 回调
     */
    private LoginCallback loginCallback;

    public LoginAccountView(Context context, LoginCallback callback) {
        super(context);
        this.context = context;
        loginCallback = callback;
        initController();
    }

    /**
     * The controller is created first, and initViews must run before bindListeners, because
     * bindListeners sets listeners on the widgets that initViews finds.
     */
    protected void initController() {
        loginController = new UserLoginController(context, loginCallback);
        initViews();
        bindListeners();
    }


    public void initViews() {
        // The layout is inflated without a parent and then attached to this view with addView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_login_account, null);
        usernameEdit = (EditText) view.findViewById(R.id.et_login_username);
        pswEdit = (EditText) view.findViewById(R.id.et_login_psw);
        clearUsernameIcon = (ImageView) view.findViewById(R.id.iv_login_usdel);
        clearPswIcon = (ImageView) view.findViewById(R.id.iv_login_pswdel);
        pswVisibleIcon = (ImageView) view.findViewById(R.id.iv_psw_visible);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        serviceText = (TextView) view.findViewById(R.id.tv_login_service);
        forgetPswText = (TextView) view.findViewById(R.id.tv_login_getpsw);

        addView(view);

        // The focus listener fields are set at declaration, which runs before the constructor body
        // calls initController, so they are not null here.
        usernameEdit.setOnFocusChangeListener(usernameFocusListener);
        pswEdit.setOnFocusChangeListener(pswFocusListener);

        try {
            // Fills in the stored user name; if reading it throws, the field stays empty.
            usernameEdit.setText(AppConfig.getInstance().getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绑定监听事件
     */
    public void bindListeners() {
        loginButton.setOnClickListener(this);
        clearUsernameIcon.setOnClickListener(this);
        clearPswIcon.setOnClickListener(this);
        pswVisibleIcon.setOnClickListener(this);
        forgetPswText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtil.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_login:
                // Without a network only a message is shown, no loading indicator appears, and the
                // controller is not called.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    loginCallback.showLoading("");
                    loginController.loginWithAccount(usernameEdit.getText().toString(), pswEdit.getText().toString());
                } else {
                    loginCallback.showMessage("网络错误");
                }

                break;
            case R.id.iv_login_usdel:
                usernameEdit.setText("");
                break;
            case R.id.iv_login_pswdel:
                pswEdit.setText("");
                break;
            case R.id.iv_psw_visible:
                togglePswVisible();
                break;
            case R.id.tv_login_getpsw:
                //找回密码
                Intent intent = new Intent(context, LoginRestPswActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_login_service:
                Intent registerIntent = new Intent(context, RegisterActivity.class);
                context.startActivity(registerIntent);
                break;
        }
    }

    /**
     * Swaps between plain and masked text, then puts the cursor back at the end of the text so
     * typing continues after the last character.
     */
    public void togglePswVisible() {
        if (pswVisible) {
            pswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        pswVisible = !pswVisible;
        pswEdit.postInvalidate();
        CharSequence text = pswEdit.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    public View.OnFocusChangeListener usernameFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Losing focus hides the clear icon and starts a server check of the current name,
            // reported to usernameCheckCallback. Gaining focus shows the icon again.
            if (!hasFocus) {
                clearUsernameIcon.setVisibility(View.GONE);
                loginController.checkUserName(usernameEdit.getText().toString(), usernameCheckCallback);
            } else {
                clearUsernameIcon.setVisibility(View.VISIBLE);
            }

        }
    };
    /**
     * 登陆验证回调
     */
    private UsernameCallback usernameCheckCallback = new UsernameCallback() {
        @Override
        public void onResult(String state) {
            // Only state "-5" shows the invalid user name toast; every other state is ignored.
            if ("-5".equals(state)) {
                new LoginToast(context, R.string.login_er_username).show();
            }
        }

        @Override
        public void onError() {
            Logger.error("login", "check username faile");
        }
    };

    public TextView getTv_login_service() {
        return serviceText;
    }

    public View.OnFocusChangeListener pswFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // On blur the visibility icon is hidden only when the password is empty, so it stays
            // visible once a password has been typed.
            if (!hasFocus) {
                if (pswEdit.getText().toString().length() == 0) {
                    pswVisibleIcon.setVisibility(View.GONE);
                }

            } else {
                pswVisibleIcon.setVisibility(View.VISIBLE);

            }

        }
    };

}
