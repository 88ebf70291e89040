/*
 * Runs the countdown for a verify-code button tied to a phone field. The constructor registers the
 * object as the phone field's watcher. sendVerifyCode sends a signed GET. On code "1" it stores
 * the phone, verify value and time in AppConfig, clears the code field and starts a countdown on
 * the main-thread Handler. secondsLeft is the shared state: above zero it blocks new sends and
 * means the countdown is running, and afterTextChanged sets it to zero to stop the countdown.
 */
package com.obdera.accmobile.personal.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.login.api.LoginConfig;
import com.obdera.accmobile.login.api.LoginType;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号和“获取验证码”按钮：sendVerifyCode()向服务器要短信验证码（LoginType.LOGIN_MESSAGE），
 * 把验证码的校验值、有效期和收短信的手机号记入AppConfig（登录、绑定时与输入的验证码比对），
 * 按钮倒计时60秒后可再发；手机号改动后倒计时停止，可为新号码再发。
 */
public class PhoneTextWatcher implements TextWatcher {

    /** 验证码用于手机登录、绑定手机：服务器发出同样的短信 */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_BIND = 2;

    private static final int WAIT_SECONDS = 60;
    private static final String SEND_TEXT = "获取验证码";

    private final Context context;
    private final EditText phoneEdit;
    private final TextView sendButton;
    private final EditText codeEdit;
    /**
     * The handler is bound to the main looper, so every tick updates the button on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each run takes one second off. While seconds remain, the button shows them and the
            // runnable posts itself again; at zero the send text comes back and no more runs are
            // posted.
            secondsLeft--;
            if (secondsLeft > 0) {
                sendButton.setText(secondsLeft + "秒后重发");
                handler.postDelayed(this, 1000);
            } else {
                sendButton.setText(SEND_TEXT);
            }
        }
    };

    public PhoneTextWatcher(Context context, EditText phoneEdit, TextView sendButton, EditText codeEdit) {
        this.context = context;
        this.phoneEdit = phoneEdit;
        this.sendButton = sendButton;
        this.codeEdit = codeEdit;
        phoneEdit.addTextChangedListener(this);
    }

    public void sendVerifyCode(int type) {
        // While a countdown runs, extra taps do nothing.
        if (secondsLeft > 0) {
            return;
        }
        final String phone = phoneEdit.getText().toString().trim();
        RequestParams params = LoginType.LOGIN_MESSAGE;
        params.addParam("mobile", phone);
        // LoginConfig signs the URL from the params, so mobile is part of what gets signed.
        new StringRequestTask(Request.Method.GET, LoginConfig.getInstance().getSignedUrl(params), null) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if ("1".equals(json.optString("code"))) {
                        AppConfig.getInstance().setVerifyCode(phone, json.optString("verifyCode"), json.optString("time"));
                        codeEdit.setText("");
                        // This is set to 61 because tick decrements first. The immediate run shows
                        // "60秒后重发", then one post per second counts down to 1, and the send text
                        // returns about 60 seconds after the send.
                        secondsLeft = WAIT_SECONDS + 1;
                        tick.run();
                    }
                    // The server's msg is shown for every response that parses, whether or not it
                    // succeeded; optString gives an empty string when msg is missing. A body that
                    // does not parse shows a network error instead.
                    ToastUtil.showToast(context, json.optString("msg"));
                } catch (JSONException e) {
                    ToastUtil.showToast(context, "网络错误");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(context, "网络错误");
            }
        }.execute();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This acts only during a countdown. When the trimmed text differs from AppConfig's bound
        // phone, the pending tick is removed and secondsLeft is zeroed, so a new code can be sent
        // at once. Editing the text back to that same number keeps the countdown going.
        if (secondsLeft > 0 && !s.toString().trim().equals(AppConfig.getInstance().getBoundPhone())) {
            handler.removeCallbacks(tick);
            secondsLeft = 0;
            sendButton.setText(SEND_TEXT);
        }
    }
}
