/*
 * Runs the main login screen. LoginView collects the credentials and reports to loginCallback. On
 * code "0" the callback starts the heartbeat, fills UserSession and the profile, starts push when
 * the network is up, returns a result and posts login events. Other codes become messages, or open
 * the device reset screen. The "login" extra, stored in loginType, is returned as the result code.
 * When it is 2, the screen first shows an offline notice and broadcasts a logout.
 */
package com.obdera.accmobile.login.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.net.request.ActionRecordRequest;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.jpush.JpushService;
import com.obdera.accmobile.login.controller.LoginDataTools;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.accmobile.login.controller.WebCookieHelper;
import com.obdera.accmobile.login.ui.LoginDialog;
import com.obdera.accmobile.login.ui.LoginView;
import com.obdera.accmobile.message.event.LoginStateMessage;
import com.obdera.basemodule.login.LoginResult;
import com.obdera.basemodule.login.callback.LoginCallback;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.jpush.message.PlatformMessageSender;
import com.obdera.startup.tools.HeartbeatThread;
import com.obdera.startup.tools.StartupRecorder;
import com.telnofen.questionlibray.common.helper.QuestionNavigator;

import org.simple.eventbus.EventBus;

/**
 * 调用登录接口的LoginActivity方法
 * 
 */
public class LoginActivity extends BaseModelActivity {

	private LoginView loginView;
	private RelativeLayout loginLayout;
	private int loginType;
	/**
	 * onLoginResult handles the string codes carried in a LoginResult. onLoginError handles
	 * integer error codes, and some of them are mapped differently there.
	 */
	private LoginCallback loginCallback = new LoginCallback() {

		@Override
		public void onLoginResult(final LoginResult result) {

			String code = result.getCode();
			if ("0".equals(code)) {
				HeartbeatThread timer = ((ModelApplication) BaseApplication
						.getInstance()).getHeartbeatThread();
				// 120000L ms is two minutes between heartbeat requests to the timer URL.
				timer.setInterval(120000L);
				timer.setUrl(AppConfig.getInstance().getTimerUrl());
				timer.start();
				ToastUtil.showToast(context, "登录成功");
				// The user name must be stored first, because setNickName and setAvatar below key
				// on UserSession.getUserName().
				UserSession.setLogin(true);
				UserSession.setUserName(result.getUserName());
				UserSession.setUid(result.getUid());
				PlatformMessageSender.getInstance().sendAliasMessage(result.getUid());
				UserSession.setToken(result.getToken());
				AppConfig.getInstance().setNickName(UserSession.getUserName(),
						result.getNickName());
				AppConfig.getInstance().setAvatar(UserSession.getUserName(),
						result.getIconUrl());
				LoginDataTools.refreshUserData(LoginActivity.this);
				startJpushService();
				// finish() does not return early, so the record request, cookie sync, info
				// collection and events below still run after the result is set.
				finishWithResult();
				new ActionRecordRequest<>("mrqd_1", null);
				WebCookieHelper.syncLoginCookies(context);
				LoginDataTools.collectLoginInfo(
						result.getUid(), result.getToken());
				QuestionNavigator.onLogin(result.getUid());
				// Two events go out: "login_success" carries the result, and
				// "tag_login_and_logout" carries the logged-in state true.
				EventBus.getDefault().post(
						new LoginResultBuilder()
								.setResult(result), "login_success");
				EventBus.getDefault().post(
						new LoginStateMessage().setLogin(
								true), "tag_login_and_logout");
			} else if ("-4".equals(code)) {
				// Codes "-4" and "-1" both show the wrong-password message.
				loginView.showMessage("密码错误，请检查后重试");
			} else if ("-1".equals(code)) {
				loginView.showMessage("密码错误，请检查后重试");
			} else if ("-5".equals(code)) {
				loginView.showMessage("用户名错误，请检查后重试");
			} else if ("-14".equals(code)) {
				loginView.showMessage("账号被锁定，请联系客服解锁账号");
			} else if ("-12".equals(code)) {
				// Codes "-12" and "-18" both open LoginResetDeviceActivity with the typed user
				// name. For these digit strings, equalsIgnoreCase behaves the same as equals.
				Intent intent = new Intent(LoginActivity.this,
						LoginResetDeviceActivity.class);
				intent.putExtra("userName", loginView.getUserName());
				startActivity(intent);
			} else if ("-18".equalsIgnoreCase(code)) {
				Intent intent = new Intent(LoginActivity.this,
						LoginResetDeviceActivity.class);
				intent.putExtra("userName", loginView.getUserName());
				startActivity(intent);
			} else if ("-19".equals(code)) {
				loginView.showMessage("登录失败");
			} else {
				// Any other code, "-19" included, shows the generic failure message.
				loginView.showMessage("登录失败");
			}

		}

		@Override
		public void onLoginError(int errorCode) {
			// Any code not listed below is a LoginMessageType, shown by LoginView.
			if (errorCode == -4) {
				loginView.showMessage("密码错误，请检查后重试");
			} else if (errorCode == -1) {
				loginView.showMessage("密码错误，请检查后重试");
			} else if (errorCode == -5) {
				loginView.showMessage("用户名错误，请检查后重试");
			} else if (errorCode == -12) {
				// Unlike the string codes, -12 and -18 here only show a message and open no reset
				// screen.
				loginView.showMessage("该账号在过多设备登录");
			} else if (errorCode == -18) {
				loginView.showMessage("该设备已被注销，请联系客服");
			} else if (errorCode == -19) {
				loginView.showMessage("登录失败");
			} else {
				// Uses the int overload of showMessage, so LoginView turns the code into text.
				loginView.showMessage(errorCode);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		if (UserSession.isLogin()) {
			finish();
		}
	}

	@Override
	protected void initContentView() {
		loginView = new LoginView(context, loginCallback);
		setContentView(R.layout.activity_login);
		StartupRecorder.record(this, "1");
	}

	@Override
	protected void initData() {
		// Defaults to 0 when the extra is missing. For example, a caller that passed login=2 gets
		// result code 2 back.
		loginType = getIntent().getIntExtra("login", 0);
	}

	@Override
	protected void findViews() {
		loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
		loginLayout.addView(loginView);
	}

	@Override
	protected void setListeners() {
		// Both views share clickListener, and the switch on the clicked id decides what happens.
		loginView.serviceView.setOnClickListener(clickListener);
		loginView.userNameView.setOnClickListener(clickListener);
		titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRegister();
			}
		});
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void loadData() {
		titleBar.getTitleView().setText("登录");
		titleBar.getRightButton().setText("注册");
		// Type 2 means the user was forced offline. The notice is shown, then "loginOut" is posted
		// with an empty userID, the question module is told to log out, and a logged-out state is
		// broadcast.
		if (loginType == 2) {
			showOfflineDialog();
			Bundle bundle = new Bundle();
			bundle.putString("userID", "");
			EventBus.getDefault().post(bundle, "loginOut");
			QuestionNavigator.onLogout();
			EventBus.getDefault().post(
					new LoginStateMessage().setLogin(false),
					"tag_login_and_logout");
		}
	}

	private void startJpushService() {
		boolean netWorkState = NetworkUtil.isNetworkAvailable(getApplicationContext());
		if (netWorkState) {
			Intent intent = new Intent(getApplicationContext(),
					JpushService.class);
			startService(intent);
		}
	}

	private void openRegister() {
		Intent intent = new Intent(context, RegisterActivity.class);
		startActivity(intent);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_login_getpsw:
				openResetPassword();
				break;
			case R.id.tv_login_service:
				loginView.callCustomerService();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the result and finishes, but the key still goes on to super.onKeyDown
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishWithResult() {
		Intent intent = new Intent();
		// The result code is loginType, not a standard OK or cancel code, and the intent carries
		// no extras.
		setResult(loginType, intent);
		finish();
	}

	private void openResetPassword() {
		Intent intent = new Intent(context,
				LoginRestPswActivity.class);
		startActivity(intent);
	}

	private void showOfflineDialog() {
		// A missing "WatchDog_message" extra gives null, which is passed straight to the dialog.
		String message = getIntent().getStringExtra(
				"WatchDog_message");
		final LoginDialog dialog = new LoginDialog(this);
		dialog.show();
		dialog.setDialogTitle("下线通知");
		dialog.setDialogMessage(message);
		// With cancel hidden, the only button just dismisses the dialog and leaves the user on the
		// login screen.
		dialog.getCancelButton().setVisibility(View.GONE);
		dialog.getExitButton().setText("重新登录");
		dialog.getExitButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
	}
}
