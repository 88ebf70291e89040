/*
 * Wires a login form built by a subclass to the login flow. The constructor calls initViews first
 * and only then attaches listeners, so every control field must be assigned there. The login
 * button validates input, shows loading and picks OnlineLoginRequest or OfflineLoginRequest by
 * network state. It wraps the caller's callback so loading is hidden before that callback runs.
 * Losing focus on the user name field triggers a GET check whose result goes to
 * checkUserNameCallback.
 */
package com.obdera.basemodule.login;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obdera.basemodule.login.callback.LoginCallback;
import com.obdera.basemodule.login.constant.LoginMessageType;
import com.obdera.basemodule.login.parser.BaseParser;
import com.obdera.basemodule.login.request.OfflineLoginRequest;
import com.obdera.basemodule.login.request.OnlineLoginRequest;
import com.obdera.basemodule.user.api.UrlBuilder;
import com.obdera.basemodule.user.callback.UsernameCallback;
import com.obdera.basemodule.user.request.ApiRequest;
import com.obdera.basemodule.user.url.UserRequestType;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.utils.NetworkUtil;

/**
 * 账号登录表单的基类：子类在initViews()中填入输入框、按钮和图标，本类把它们连起来。
 * 登录按钮：用户名或密码为空时showMessage(INPUT_USERNAME / INPUT_PSW)；否则showLoading()，
 * 有网络时经URL工厂和解析器在线登录，没有时与本机上次登录的用户比对，结果交给回调（之前hideLoading()）。
 * 清除图标清空输入框，眼睛图标切换密码明文；用户名输入框失去焦点时检查用户名，结果交给checkUserNameCallback。
 */
public abstract class BaseLoginView extends RelativeLayout {

    protected Context context;
    /**
     * Set by the subclass; while it is null the user name check never runs.
     */
    protected UsernameCallback checkUserNameCallback;
    protected EditText userNameEdit;
    protected EditText pswEdit;
    protected TextView loginButton;
    protected ImageView userNameClearImage;
    protected ImageView pswClearImage;
    protected ImageView pswVisibleImage;

    private final BaseParser parser;
    private final UrlBuilder urlBuilder;
    private final LoginCallback callback;
    /**
     * Starts false, so the first tap on the eye icon shows the password as plain text.
     */
    private boolean pswShown;

    /**
     * @param loginType  登录方式，本应用只有账号登录，为0
     * @param layoutType 表单样式，本应用只有一种，为0
     */
    public BaseLoginView(Context context, int loginType, int layoutType, BaseParser parser, UrlBuilder urlBuilder,
                         LoginCallback callback) {
        super(context);
        this.context = context;
        this.parser = parser;
        this.urlBuilder = urlBuilder;
        this.callback = callback;
        // Runs inside the super constructor, before the subclass's own field initializers, so
        // initViews cannot rely on values those initializers set. It must also fill every control
        // used below, or the next lines throw NullPointerException.
        initViews(context);
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        userNameClearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                userNameEdit.setText("");
            }
        });
        pswClearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pswEdit.setText("");
            }
        });
        pswVisibleImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pswShown = !pswShown;
                pswEdit.setTransformationMethod(pswShown ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end of the text after the transformation is
                // switched.
                pswEdit.setSelection(pswEdit.getText().length());
            }
        });
        userNameEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checks only on losing focus, with a non-empty trimmed name and a callback
                // present; for example, "  " trims to empty and is skipped.
                if (!hasFocus && getUserName().length() > 0 && checkUserNameCallback != null) {
                    checkUserName(getUserName());
                }
            }
        });
    }

    /** 填入表单并赋值各控件字段 */
    public abstract void initViews(Context context);

    /** 提示LoginMessageType中的一种 */
    public abstract void showMessage(int messageType);

    public abstract void showLoading();

    public abstract void hideLoading();

    public String getUserName() {
        // Trimmed, unlike the password, which is used exactly as typed.
        return userNameEdit.getText().toString().trim();
    }

    private void login() {
        String userName = getUserName();
        String password = pswEdit.getText().toString();
        // The user name is checked first, so with both fields empty only INPUT_USERNAME is shown.
        if (userName.length() == 0) {
            showMessage(LoginMessageType.INPUT_USERNAME);
            return;
        }
        if (password.length() == 0) {
            showMessage(LoginMessageType.INPUT_PSW);
            return;
        }
        showLoading();
        // Wraps the caller's callback so the loading indicator is hidden before either outcome is
        // delivered.
        LoginCallback result = new LoginCallback() {
            @Override
            public void onLoginResult(LoginResult loginResult) {
                hideLoading();
                callback.onLoginResult(loginResult);
            }

            @Override
            public void onLoginError(int errorCode) {
                hideLoading();
                callback.onLoginError(errorCode);
            }
        };
        if (NetworkUtil.isNetworkAvailable(context)) {
            new OnlineLoginRequest(result, urlBuilder, parser).login(userName, password);
        } else {
            // The user name fills both the uid slot and the user name slot, so the offline match
            // succeeds through the cached user name.
            new OfflineLoginRequest(result).login(userName, userName, password);
        }
    }

    private void checkUserName(String userName) {
        // Writes onto the shared USERNAME_CHECK constant, overwriting the previously checked name.
        final RequestParams params = UserRequestType.USERNAME_CHECK;
        params.addParam("userName", userName);
        BaseVolleyApplication.getInstance().addToRequestQueue(new ApiRequest(Request.Method.GET, urlBuilder, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The parser result for this type is cast to String and handed on as the
                        // server code.
                        checkUserNameCallback.onResult((String) parser.parse(params, response));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        checkUserNameCallback.onError();
                    }
                }));
    }
}
