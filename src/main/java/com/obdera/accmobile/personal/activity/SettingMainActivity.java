/*
 * Shows the main settings page and routes each row tap to another screen or action: online chat,
 * course videos, about page, app store rating, advanced settings and logout. The push checkbox
 * stores the user's choice in AppConfig and then starts or stops push delivery; turning push on
 * also tags the device with its version code. Logout clears the session through LogoutHelper and
 * posts two EventBus events so other registered screens can update, then closes this page.
 * EventBus registration happens in initData and is undone in onDestroy.
 */
package com.obdera.accmobile.personal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.login.controller.LogoutHelper;
import com.obdera.accmobile.message.event.LoginStateMessage;
import com.obdera.accmobile.shopping.activities.ChatWebActivity;
import com.obdera.framework.log.Logger;
import com.obdera.framework.utils.VersionUtil;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.jpush.utils.JPushHelper;
import com.obdera.startup.log.task.LogUploadTask;

import java.util.HashSet;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * 设置页面
 * 
 */
public class SettingMainActivity extends BaseModelActivity implements
		View.OnClickListener {

	/**
	 * Mirrors the saved push preference; its listener writes changes back to AppConfig and the
	 * push service.
	 */
	private CheckBox messageCheck;
	private TextView logoutView;
	/**
	 * Keys passed to AboutActivity under the "setting" extra; index 0 opens the about content and
	 * index 1 the question content.
	 */
	static final String[] settingKeys = { "about", "question" };
	private View aboutusView;
	private View praiseView;
	private View moreView;
	private View videoView;
	private View chatView;

	/**
	 * Handles LogUploadTask result codes: success and failure each show a toast and close the
	 * page, and any other message code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 上传日志成功
			if (msg.what == LogUploadTask.UPLOAD_SUCCESS) {
				ToastUtil.showToast(activity, "上传日志成功");
				finish();
			} else if (msg.what == LogUploadTask.UPLOAD_FAIL) {
				ToastUtil.showToast(activity, "上传日志失败");
				finish();
			}
		}
	};

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_main_setting);
	}

	@Override
	protected void initData() {
		activity = this;
		// Registered once per instance; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void findViews() {
		messageCheck = (CheckBox) findViewById(R.id.message_check);
		chatView = findViewById(R.id.chat_setting);
		aboutusView = findViewById(R.id.aboutus_setting);
		praiseView = findViewById(R.id.praise_setting);
		moreView = findViewById(R.id.more_setting);
		videoView = findViewById(R.id.video_setting);
		logoutView = (TextView) findViewById(R.id.tv_loginout);
		// The logout row is shown only while a user session exists.
		if (UserSession.isLogin()) {
			logoutView.setVisibility(View.VISIBLE);
		} else {
			logoutView.setVisibility(View.GONE);
		}
		titleBar.getTitleView().setText("设置");
		titleBar.getRightButton().setVisibility(View.GONE);
		// Sets the checkbox from the stored push flag so the page opens showing the current state.
		if (AppConfig.getInstance().isPushOpen()) {
			messageCheck.setChecked(true);
		} else {
			messageCheck.setChecked(false);
		}
	}

	@Override
	protected void setListeners() {
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		chatView.setOnClickListener(this);
		aboutusView.setOnClickListener(this);
		praiseView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		videoView.setOnClickListener(this);
		logoutView.setOnClickListener(this);
		messageCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The preference is saved before the push service is resumed or stopped.
						// Turning push on also re-sends the version tag, so a device that was
						// paused gets a tag for the build it now runs.
						if (isChecked) {
							AppConfig.getInstance().setPushOpen(true);
							JPushHelper.getInstance().resumePush(activity);
							// 添加一个VersionCode_X的标签
							reportVersionTag();
						} else {
							AppConfig.getInstance().setPushOpen(false);
							JPushHelper.getInstance().stopPush(activity);
						}
					}
				});
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 在线咨询
		case R.id.chat_setting:
			// Chat needs a connection; without one, only a long toast appears and nothing is
			// started.
			if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				Intent chatIntent = new Intent(activity, ChatWebActivity.class);
				// NEW_TASK lets the chat page start in its own task.
				chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(chatIntent);
			} else {
				ToastUtil.showLong(activity, "请链接网络");
			}
			break;
		// 课程视频
		case R.id.video_setting:
			startActivity(new Intent(this, PersonVideoActivity.class));
			break;
		// 关于
		case R.id.aboutus_setting:
			// Only the "about" key is used from this page.
			showAboutPage(settingKeys[0]);
			break;
		// 给个好评
		case R.id.praise_setting:
			try {
				// Opens this app's store listing through the market scheme. If no store app can
				// handle it, startActivity throws and the catch logs the error without telling the
				// user.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				Logger.error(logTag,
						"onClick: 请先安装应用市场（如：google player、豌豆荚、360手机助手等）"
								+ e.getMessage());
			}
			break;
		// 更多设置
		case R.id.more_setting:
			startActivityOfClass(SettingMoreActivity.class);
			break;
		case R.id.tv_loginout:
			// Order matters: the session is cleared first, then the row is hidden and a toast
			// shown, then other screens are told about the logout before this page closes.
			LogoutHelper.logout();
			logoutView.setVisibility(View.GONE);
			ToastUtil.showToast(this, "退出登录");
			Bundle bundle = new Bundle();
			bundle.putString("userID", "");
			// Two events carry the logout: a bundle with an empty userID under "loginOut", and a
			// LoginStateMessage with login false under "tag_login_and_logout".
			EventBus.getDefault().post(bundle, "loginOut");
			EventBus.getDefault().post(new LoginStateMessage().setLogin(false),
					"tag_login_and_logout");
			finish();
			break;
		default:
			break;
		}
	}

	private void startActivityOfClass(Class<?> classActivity) {
		Intent intent = new Intent(activity, classActivity);
		startActivity(intent);
	}

	/**
	 * 给设备设置一个当前的版本号的推送tag
	 */
	private void reportVersionTag() {
		// For version code 42 the tag set holds one entry, "VersionCode_42". It is sent together
		// with the current user id as the alias.
		Set<String> tagSet = new HashSet<String>();
		tagSet.add(String.format("VersionCode_%d",
				VersionUtil.getVersionCode(activity)));
		JPushHelper.getInstance().setAliasAndTags(activity, UserSession.getUid(),
				tagSet);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void release() {
		// Hides any loading view before the base class releases its resources.
		hideLoadingView();
		super.release();
	}

	// 设置选项跳转:关于
	private void showAboutPage(String key) {
		Intent intent = new Intent(this, AboutActivity.class);
		Bundle bundle = null;
		// Only the two known keys start AboutActivity; any other key starts nothing.
		if (key.equals(settingKeys[0])) {
			bundle = new Bundle();
			bundle.putString("setting", settingKeys[0]);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (key.equals(settingKeys[1])) {
			bundle = new Bundle();
			bundle.putString("setting", settingKeys[1]);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initData so the bus no longer holds this finished
		// activity.
		EventBus.getDefault().unregister(this);
	}

}
