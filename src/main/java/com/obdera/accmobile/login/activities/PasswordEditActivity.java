/*
 * Hosts the password-setting screen for the mobile number passed in the "mobile" extra. It sets
 * the title, adds a PswEditView built with that number and the inherited loginListener, and makes
 * the left title button finish the activity. onResume closes the screen whenever UserSession
 * already reports a logged-in user.
 */
package com.obdera.accmobile.login.activities;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.login.ui.PswEditView;

public class PasswordEditActivity extends LoginBaseActivity implements View.OnClickListener {

    private String mobile;
    private RelativeLayout pswEditLayout;
    private RelativeLayout loginLayout;

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so a login completed elsewhere ends this
        // screen when it returns to the foreground.
        if (UserSession.isLogin()) {
            this.finish();
        }
    }

    @Override
    protected void initContentView() {
        this.setContentView(R.layout.activity_login_psw_edit);
        // Null if the extra is absent; it must be read before findViews builds the PswEditView.
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        pswEditLayout = (RelativeLayout) findViewById(R.id.rl_psw_edit);
        loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
        titleBar.getTitleView().setText("设置密码");
        // loginListener is not declared in this class, so it comes from LoginBaseActivity.
        PswEditView pswEditView = new PswEditView(PasswordEditActivity.this, loginListener, mobile);
        loginLayout.addView(pswEditView);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setListeners() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PasswordEditActivity.this.finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
