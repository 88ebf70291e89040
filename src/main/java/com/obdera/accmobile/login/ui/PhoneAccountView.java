/*
 * Logs in with a phone number and a verification code that is checked on the device before any
 * request is made. A login tap checks, in order: the phone format, that a code was entered, that
 * the phone equals the bound phone stored in AppConfig, and then checkAccount's hash and expiry
 * test. Only when all four pass does UserLoginController.loginThirdParty run. PhoneTextWatcher
 * sends the code. The account link opens LoginAccountActivity and passes along the isScan flag set
 * through setIsScan.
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
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.login.activities.LoginAccountActivity;
import com.obdera.accmobile.login.controller.LoginCallback;
import com.obdera.accmobile.login.controller.LoginMessages;
import com.obdera.accmobile.login.controller.PhoneValidator;
import com.obdera.accmobile.login.controller.UserLoginController;
import com.obdera.accmobile.personal.common.ServerTime;
import com.obdera.accmobile.personal.util.PhoneTextWatcher;
import com.obdera.framework.crypto.Md5Util;
import com.obdera.framework.util.ClickUtil;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.util.StringUtil;

import java.util.Properties;

/**
 * 手机帐号登录界面
 */
public class PhoneAccountView extends LoginBaseLayout implements
        View.OnClickListener {

    private EditText phoneEdit;
    private EditText verEdit;

    private Button loginButton;
    private ImageView clearImage;
    private LoginCallback loginListener;
    public TextView messageStateView, accountView;
    private String phone;
    PhoneTextWatcher phoneTextWatcher;
    private boolean isScan;

    public PhoneAccountView(Context context, LoginCallback listener) {
        super(context);
        // The context field is assigned before init, and onClick and the controllers later read
        // it.
        this.context = context;
        this.loginListener = listener;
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
        if (ConfigUtil.getInstance() != null) {
        }

    }

    /**
     * 初始界面
     * 
     * @param context
     */
    public void initViews(Context context) {
        // 添加到layout里面

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_login_phone_account, null);
        phoneEdit = (EditText) view.findViewById(R.id.et_login_phone_num);
        verEdit = (EditText) view.findViewById(R.id.et_login_ver);
        loginButton = (Button) view.findViewById(R.id.btn_login);
        clearImage = (ImageView) view.findViewById(R.id.iv_login_usdel);
        messageStateView = (TextView) view.findViewById(R.id.tv_message_state);
        accountView = (TextView) view.findViewById(R.id.tv_login_account);
        verEdit.setFocusable(true);
        verEdit.setFocusableInTouchMode(true);
        this.addView(view);
        try {
            // The phone field is prefilled with the last phone stored in AppConfig. Any exception
            // is printed and the field keeps its inflated text, so a config failure does not stop
            // the view from being built.
            phoneEdit.setText(AppConfig.getInstance().getLastPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
        phoneTextWatcher = new PhoneTextWatcher(context, phoneEdit,
                messageStateView, verEdit);
    }

    // 为控件附加动作
    public void setListeners() {
        loginButton.setOnClickListener(this);
        messageStateView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(focusListener);

    }

    public OnFocusChangeListener focusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The clear icon is shown only while the phone field has focus.
            if (!hasFocus) {
                clearImage.setVisibility(View.GONE);

            } else {
                clearImage.setVisibility(View.VISIBLE);

            }

        }
    };

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
                if (NetworkUtil.isNetworkAvailable(context)) {
                    // 发送网络请求
                    phone = phoneEdit.getText().toString().trim();
                    if (!PhoneValidator.isPhone(phone)) {
                        loginListener.showMessage(LoginMessages.invalidPhoneMessage);
                        return;
                    }
                    String verStr = verEdit.getText().toString();
                    // An empty code is rejected here, before the bound-phone check and the hash
                    // check.
                    if (verStr == null || verStr.length() == 0) {
                        loginListener.showMessage(LoginMessages.verifyCodeErrorMessage);
                        return;
                    }
                    String boundPhone = AppConfig.getInstance().getBoundPhone();
                    // The trimmed phone must exactly equal the bound phone. If no bound phone is
                    // stored, equals returns false and phoneChangedMessage is shown.
                    if (phone == null || phone.length() == 0
                            || !phone.equals(boundPhone)) {
                        loginListener.showMessage(LoginMessages.phoneChangedMessage);
                        return;
                    }

                    // Only a code that passes checkAccount reaches loginThirdParty. A failed check
                    // shows the same message as an empty code.
                    if (checkAccount(verEdit.getText().toString().trim(),
                            phoneEdit.getText().toString().trim())) {
                        new UserLoginController(context, loginListener)
                                .loginThirdParty(phoneEdit.getText().toString(),
                                        0);
                    } else {
                        loginListener.showMessage(LoginMessages.verifyCodeErrorMessage);
                    }
                } else {
                    loginListener.showMessage("网络错误");
                }
                break;
            case R.id.iv_login_usdel:
                phoneEdit.setText("");
                break;
            case R.id.tv_message_state:
                // The phone format is checked before a TYPE_LOGIN code is sent. After sending,
                // focus moves to the code field so the user can type the code at once.
                phone = phoneEdit.getText().toString().trim();
                if (!PhoneValidator.isPhone(phone)) {
                    loginListener.showMessage(LoginMessages.invalidPhoneMessage);
                } else {
                    phoneTextWatcher.sendVerifyCode(PhoneTextWatcher.TYPE_LOGIN);
                    verEdit.requestFocus();
                }
                break;
            case R.id.tv_login_account:
                Intent i = new Intent(context, LoginAccountActivity.class);
                // isScan is passed as the "scantologin" extra. It is false unless setIsScan was
                // called earlier.
                i.putExtra("scantologin", isScan);
                context.startActivity(i);
                break;
            default:
                break;
        }

    }

    /**
     * Returns true only when a hash is stored, it equals md5(code + USER_NOTIFY_KEY), and the
     * server time is at or before the stored expiry time. For example, with expiry 1000, a time of
     * 1000 gives true and 1001 gives false. An empty stored hash leaves flag false. Any exception
     * during the lookups or parsing returns false.
     */
    public boolean checkAccount(String verStr, String pwd) {
        boolean flag = false;

        String apstKey = getPrivatKey();
        // The key is appended after the code before hashing, so the stored hash must be built with
        // the same code-then-key order.
        String md5String = Md5Util.md5(verStr + apstKey);
        try {
            String akey = AppConfig.getInstance().getVerifyCodeHash();
            boolean tige = StringUtil.isNotEmpty(akey);
            if (tige) {
                if (md5String.equals(akey)) {
                    long key = Long.valueOf(AppConfig.getInstance().getVerifyCodeExpireTime());
                    long timeH = Long.valueOf(ServerTime.getCurrentTime());

                    if (timeH <= key) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                } else {
                    flag = false;
                }
            }
        } catch (Exception e) {

            return false;

        }
        return flag;
    }

    private String getPrivatKey() {
        // getProperty returns null when USER_NOTIFY_KEY is absent, and that null then goes into
        // the string that gets hashed.
        Properties pro = ConfigUtil.getInstance().getProperties();
        String apstKey = pro.getProperty("USER_NOTIFY_KEY");
        return apstKey;
    }

    public void setIsScan(boolean isScan) {
        this.isScan = isScan;
    }

}
