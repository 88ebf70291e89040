/*
 * Screen that stacks two third-party binding views in one layout. Both get the shared
 * loginListener plus the platform type and unionID read in initData().
 */
package com.obdera.accmobile.login.activities;

import android.view.View;
import android.widget.LinearLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.login.ui.LoginBindPlateView;
import com.obdera.accmobile.login.ui.ThirdPartyBindView;

/**
 * 第三方账号还没有绑定时：以手机号和短信验证码绑定（LoginBindPlateView），或绑定到已有账号（ThirdPartyBindView），
 * 绑定后即登录。extras "unionID"（第三方平台的用户标识）、"platType"（1 QQ、2微信、3微博）
 */
public class LoginBindingActivity extends LoginBaseActivity {

    protected String unionID;
    protected int platType;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login_binding);
    }

    @Override
    protected void initData() {
        unionID = getIntent().getStringExtra("unionID");
        // Defaults to 0 when the extra is missing, which matches none of the listed platform
        // types.
        platType = getIntent().getIntExtra("platType", 0);
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("绑定账号");
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_login_binding);
        // The views are built with the values read in initData(), so that method has to have run
        // before this one.
        layout.addView(new LoginBindPlateView(this, loginListener, platType, unionID));
        layout.addView(new ThirdPartyBindView(this, loginListener, platType, unionID));
    }

    @Override
    protected void setListeners() {
        // Back only finishes the screen. A successful bind finishes it through closePage() in the
        // base class.
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
