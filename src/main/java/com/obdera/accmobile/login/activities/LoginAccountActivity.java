/*
 * Shows an account login page that puts a phone login view and a platform login view into two
 * layouts. Both views are built in initContentView with the inherited loginListener. findViews
 * then adds them to rl_login_phone and rl_login_platform, so the views must exist before findViews
 * runs. The page closes itself on resume once UserSession reports a login. Activity results are
 * handed to the platform view.
 */
package com.obdera.accmobile.login.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.login.ui.LoginAccountView;
import com.obdera.accmobile.login.ui.PlatformLoginView;
import com.obdera.baseui.activity.delegate.ActivityDelegate;

/**
 * 登录账号页面
 * 
 */
public class LoginAccountActivity extends LoginBaseActivity implements
		View.OnClickListener {

	private LoginAccountView phoneLoginView;
	private PlatformLoginView platformLoginView;
	private RelativeLayout loginLayout;
	private ImageView backButton;
	private RelativeLayout phoneLayout;
	private RelativeLayout platformLayout;
	private ImageView iconView;
	private boolean scanToLogin = false;

	@Override
	public ActivityDelegate createTitleBar() {
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A login finished elsewhere while this page was in the background closes it as soon as it
		// comes back to the front.
		if (UserSession.isLogin()) {
			finish();
		}
	}

	@Override
	protected void initContentView() {
		// A missing "scantologin" extra reads as false. The value is also copied into the
		// inherited isFromScan flag.
		scanToLogin = getIntent().getBooleanExtra("scantologin", false);
		isFromScan = scanToLogin;
		setContentView(R.layout.activity_login_phone);
		// Both views get the same loginListener, so phone and platform logins report to one
		// handler.
		phoneLoginView = new LoginAccountView(context, loginListener);
		platformLoginView = new PlatformLoginView(context, loginListener, true);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void findViews() {
		phoneLayout = (RelativeLayout) findViewById(R.id.rl_login_phone);
		loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
		platformLayout = (RelativeLayout) findViewById(R.id.rl_login_platform);
		backButton = (ImageView) findViewById(R.id.iv_back_btn);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		phoneLayout.addView(phoneLoginView);
		platformLayout.addView(platformLoginView);
		// Letting the icon take focus in touch mode gives focus a place to land other than the
		// input fields.
		iconView.setFocusable(true);
		iconView.setFocusableInTouchMode(true);
	}

	@Override
	protected void setListeners() {
		backButton.setOnClickListener(this);
		phoneLoginView.getTv_login_service().setOnClickListener(this);
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_btn:
			closePage();
			break;
		// The service text closes the page too, the same as the back button.
		case R.id.tv_login_service:
			closePage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded whatever its request code, so the platform view must filter
		// the codes itself.
		platformLoginView.handleActivityResult(requestCode, resultCode, data);
	}
}
