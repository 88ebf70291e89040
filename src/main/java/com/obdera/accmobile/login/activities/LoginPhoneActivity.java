package com.obdera.accmobile.login.activities;

import android.content.Intent;

import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.message.event.LoginStateMessage;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 手机号登录页。extra "login"为打开登录的场景（购物车1234，扫描6），登录成功后作为结果码；
 * "classStr"给出时，登录成功后带着其余extra打开这个界面。
 */
public class LoginPhoneActivity extends BaseModelActivity {

    private int loginType;
    private Class<?> targetClass;

    @Override
    protected void initContentView() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        loginType = getIntent().getIntExtra("login", 0);
        targetClass = (Class<?>) getIntent().getSerializableExtra("classStr");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("登录");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
    }

    @Subscriber(tag = "tag_login_and_logout")
    private void onLoginStateChanged(LoginStateMessage message) {
        if (!message.isLogin()) {
            return;
        }
        if (targetClass != null) {
            Intent intent = new Intent(this, targetClass);
            intent.putExtras(getIntent());
            intent.removeExtra("classStr");
            intent.removeExtra("login");
            startActivity(intent);
        }
        setResult(loginType);
        finish();
    }

    @Override
    protected void release() {
        EventBus.getDefault().unregister(this);
    }
}
