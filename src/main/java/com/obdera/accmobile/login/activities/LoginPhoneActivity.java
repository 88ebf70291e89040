/*
 * Hosts LoginFragment and reacts to login events on the EventBus. It registers in
 * initContentView() and unregisters in release(). A fragment login is re-posted as
 * "login_success", and on that event a user flagged with notify "1" is sent to UserWarnActivity. A
 * later "tag_login_and_logout" event with a logged-in state opens the optional target class with
 * the remaining extras, sets the scene as the result code and finishes. onActivityResult forwards
 * every result on "activityresult_callback".
 */
package com.obdera.accmobile.login.activities;

import android.content.Intent;
import android.view.View;

import com.obdera.accmobile.R;
import com.obdera.accmobile.login.controller.ActivityResult;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.message.event.LoginStateMessage;
import com.obdera.basemodule.user.BaseUser;
import com.obdera.basemodule.user.LoginUser;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 手机号登录页，应用中要求登录的界面都打开它：手机号和短信验证码登录、第三方登录（LoginFragment），可转到账号密码登录。
 * 登录成功后以"login_success"告知应用；登录结果要求时（notify为"1"）打开账号检测页。
 * extra "login"为打开登录的场景（购物车1234，扫描6），登录成功后作为结果码；
 * "classStr"给出时，登录成功后带着其余extra打开这个界面。第三方登录客户端的返回结果以"activityresult_callback"转给登录视图。
 */
public class LoginPhoneActivity extends BaseModelActivity {

    private int loginType;
    private Class<?> targetClass;

    @Override
    protected void initContentView() {
        // Registered before the layout and the fragment are created, so events from the fragment
        // are already received.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login_fragment);
    }

    @Override
    protected void initData() {
        loginType = getIntent().getIntExtra("login", 0);
        // Null when no "classStr" extra was given; a login then only closes this page.
        targetClass = (Class<?>) getIntent().getSerializableExtra("classStr");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("登录");
        // commitNow() attaches the fragment synchronously, before setListeners() runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_login_fragment, new LoginFragment()).commitNow();
    }

    @Override
    protected void setListeners() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Subscriber(tag = "login_success_fragment")
    private void onFragmentLogin(LoginResultBuilder result) {
        EventBus.getDefault().post(result, "login_success");
    }

    @Subscriber(tag = "login_success")
    private void onLogin(LoginResultBuilder result) {
        LoginUser user = result.getResult();
        // Only BaseUser results carry notify, so other LoginUser types never open the warning
        // page.
        if (user instanceof BaseUser && "1".equals(((BaseUser) user).getNotify())) {
            Intent intent = new Intent(this, UserWarnActivity.class);
            intent.putExtra("uid", user.getUid());
            intent.putExtra("username", user.getUserName());
            startActivity(intent);
        }
    }

    @Subscriber(tag = "tag_login_and_logout")
    private void onLoginStateChanged(LoginStateMessage message) {
        // Logout events are ignored; only a login closes this page.
        if (!message.isLogin()) {
            return;
        }
        if (targetClass != null) {
            Intent intent = new Intent(this, targetClass);
            // Copies every extra of the login intent, then strips the two meant only for this
            // page.
            intent.putExtras(getIntent());
            intent.removeExtra("classStr");
            intent.removeExtra("login");
            startActivity(intent);
        }
        // The scene number becomes the result code, for example 6 after a scan. It is 0 when no
        // "login" extra was passed.
        setResult(loginType);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResult result = new ActivityResult();
        result.setRequestCode(requestCode);
        result.setResultCode(resultCode);
        result.setData(data);
        EventBus.getDefault().post(result, "activityresult_callback");
    }

    @Override
    protected void release() {
        EventBus.getDefault().unregister(this);
    }
}
