package com.obdera.accmobile.login.activities;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 第三方账号绑定已有账号（最简形式）：extras "unionID"（第三方平台的用户标识）、"platType"（1 QQ、2微信、3微博）
 */
public class LoginBindingActivity extends BaseModelActivity {

    protected String unionID;
    protected int platType;

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initData() {
        unionID = getIntent().getStringExtra("unionID");
        platType = getIntent().getIntExtra("platType", 0);
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("绑定账号");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
    }
}
