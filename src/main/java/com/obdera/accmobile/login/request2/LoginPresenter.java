/*
 * Drives a login without an activity and acts as the LoginCallback for its own requests. login
 * picks an online request when the network is available, and otherwise an offline request that
 * also takes loginName. On code "0", onLoginResult starts the two-minute heartbeat, stores the
 * session, registers push aliases and tags, posts the login events and tells the view to show
 * loading. Any other code, and any error, hides the loading view.
 */
package com.obdera.accmobile.login.request2;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.login.controller.LoadingView;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.accmobile.login.api.LoginPhoneUrlFactory;
import com.obdera.accmobile.login.parser.LoginInfoParser;
import com.obdera.accmobile.message.event.LoginStateMessage;
import com.obdera.basemodule.login.LoginResult;
import com.obdera.basemodule.login.callback.LoginCallback;
import com.obdera.basemodule.login.request.OfflineLoginRequest;
import com.obdera.basemodule.login.request.OnlineLoginRequest;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.jpush.message.PlatformMessageSender;
import com.obdera.framework.utils.VersionUtil;
import com.obdera.jpush.utils.JPushHelper;
import com.obdera.startup.tools.HeartbeatThread;
import com.telnofen.questionlibray.common.helper.QuestionNavigator;

import java.util.HashSet;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * 登录presenter层
 * 
 */
public class LoginPresenter implements LoginCallback {

	private OnlineLoginRequest loginRequest;
	private OfflineLoginRequest offlineLoginRequest;
	private LoadingView loginView;
	private Context context;

	public LoginPresenter(Context context, LoadingView view) {
		this.loginView = view;
		this.context = context;
	}

	public void login(String loginName, String userName, String password) {
		// A fresh online request is built on every call, even when the offline branch is then
		// taken.
		loginRequest = new OnlineLoginRequest(this,
				new LoginPhoneUrlFactory(context), new LoginInfoParser());
		boolean isNetAvailable = NetworkUtil.isNetworkAvailable(context);
		if (isNetAvailable) {
			// Online login sends only userName and password. loginName is used only offline.
			loginRequest.login(userName, password);
		} else {
			offlineLoginRequest = new OfflineLoginRequest(this);
			offlineLoginRequest.login(loginName, userName, password);
		}
	}

	@Override
	public void onLoginResult(LoginResult result) {
		String code = result.getCode();
		if ("0".equals(code)) {
			HeartbeatThread timer = ((ModelApplication) BaseApplication.getInstance()).getHeartbeatThread();
			timer.setInterval(120000L);
			timer.setUrl(AppConfig.getInstance().getTimerUrl());
			timer.start();
			UserSession.setLogin(true);
			UserSession.setUserName(result.getUserName());
			UserSession.setUid(result.getUid());
			QuestionNavigator.onLogin(result.getUid());
			PlatformMessageSender.getInstance().sendAliasMessage(
					result.getUid());
			UserSession.setToken(result.getToken());
			setPushAlias(result.getUid());
			EventBus.getDefault().post(
					new LoginResultBuilder().setResult(result), "login_success");
			EventBus.getDefault().post(
					new LoginStateMessage().setLogin(true),
					"tag_login_and_logout");
			// On success the view is told to show loading. Every other code hides it in the else
			// branch.
			loginView.showLoading();
		} else {
			loginView.hideLoading();
		}

	}

	@Override
	public void onLoginError(int errorCode) {
		// Errors only hide the loading view, and no message is shown from here.
		loginView.hideLoading();

	}

	protected void setPushAlias(String uid) {
		// A null or empty uid skips the push alias and tags.
		if (!TextUtils.isEmpty(uid)) {
			final Set<String> set = new HashSet<String>();
			// The one tag holds the app version code, so a version code of 57 gives the tag
			// "VersionCode_57".
			set.add(String.format("VersionCode_%d",
					VersionUtil.getVersionCode(context)));
			JPushHelper.getInstance().setAliasAndTags(context, uid, set);
		}
	}
}
