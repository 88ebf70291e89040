/*
 * Shows the advanced settings page: network settings, log upload, device info, a file viewer and a
 * full local-data wipe. Log upload first asks for confirmation in a dialog, then runs
 * LogUploadTask, whose result reaches the handler; the handler shows a toast and closes the page.
 * The wipe deletes the app's private directory and caches, then after one second clears
 * application data, relaunches the app and exits. Tapping the title six times within one second
 * turns off the courseware proxy and the player preference.
 */
package com.obdera.accmobile.personal.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.course.utils.StatusToast;
import com.obdera.accmobile.personal.view.CallDialog;
import com.obdera.accmobile.personal.view.SendLogDialog;
import com.obdera.classroom.cdelplayer.PlayerPreferences;
import com.obdera.classroom.cwarepackage.CwareConfig;
import com.obdera.framework.log.Logger;
import com.obdera.framework.utils.AppUtil;
import com.obdera.framework.utils.CacheUtil;
import com.obdera.framework.utils.FileUtil;
import com.obdera.framework.utils.ToastUtil;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.utils.StorageUtil;
import com.obdera.startup.log.task.LogUploadTask;

/**
 * 更多高级设置
 * 
 */
public class SettingMoreActivity extends BaseModelActivity implements
		View.OnClickListener {

	/** 网络配置 **/
	private RelativeLayout netSettingLayout;
	/** 发送日志 **/
	private RelativeLayout sendLogLayout;
	/** 设备信息 **/
	private RelativeLayout deviceInfoLayout;

	/** 文件浏览器 **/
	private RelativeLayout folderTestLayout;

	/**
	 * Despite its name, this row opens the clear-all-data dialog, not a back action.
	 */
	private RelativeLayout returnLayout;

	/**
	 * Receives LogUploadTask results sent by uploadLog; both outcomes show a toast and finish this
	 * page, and other codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 上传日志成功
			if (msg.what == LogUploadTask.UPLOAD_SUCCESS) {
				ToastUtil.showToast(activity, "上传日志成功");
				// 退出当前页
				finish();
			} else if (msg.what == LogUploadTask.UPLOAD_FAIL) {
				ToastUtil.showToast(activity, "上传日志失败");
				// 退出当前页
				finish();
			}
		}
	};

	// 隐藏功能点击次数限制
	long[] clickTimestamps = new long[6];

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_main_setting_more);
	}

	@Override
	protected void initData() {
		activity = this;
	}

	@Override
	protected void findViews() {
		titleBar.getTitleView().setText("更多高级设置");
		titleBar.getRightButton().setVisibility(View.GONE);
		this.netSettingLayout = (RelativeLayout) this
				.findViewById(R.id.net_setting);
		this.sendLogLayout = (RelativeLayout) this.findViewById(R.id.sendlog);
		this.deviceInfoLayout = (RelativeLayout) this
				.findViewById(R.id.device_info);
		this.folderTestLayout = (RelativeLayout) this
				.findViewById(R.id.folder_test);
		this.returnLayout = (RelativeLayout) this.findViewById(R.id.returnButton);
	}

	@Override
	protected void setListeners() {
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title is made clickable so it can count taps for checkSecretTap.
		titleBar.getTitleView().setClickable(true);
		titleBar.getTitleView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkSecretTap();
			}
		});
		netSettingLayout.setOnClickListener(this);
		sendLogLayout.setOnClickListener(this);
		deviceInfoLayout.setOnClickListener(this);
		folderTestLayout.setOnClickListener(this);
		returnLayout.setOnClickListener(this);
	}

	/** 隐藏功能：1秒内连续点击标题6次 **/
	public void checkSecretTap() {
		// Keeps a sliding window of the last six tap times: every entry moves one slot left,
		// dropping the oldest, and the newest tap goes in the last slot.
		System.arraycopy(clickTimestamps, 1, clickTimestamps, 0,
				clickTimestamps.length - 1);
		clickTimestamps[clickTimestamps.length - 1] = SystemClock
				.uptimeMillis();
		// Passes only when the oldest of the six stored taps is at most 1000 ms old. Example: taps
		// at 5000, 5150, 5300, 5450, 5600 and 5800 ms give 5800 - 5000 = 800, so it passes. Until
		// six taps have been recorded, slot 0 still holds its initial 0, far older than the
		// current uptime.
		if (SystemClock.uptimeMillis() - clickTimestamps[0] <= 1000) {
			StatusToast.show(this, StatusToast.Type.SUCC, "已开启隐藏功能");
			// Turns off the courseware proxy and the player preference through new instances of
			// each config class.
			new CwareConfig().setUseProxy(false);
			new PlayerPreferences().setEnabled(false);
		}
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发送日志
		case R.id.sendlog:
			confirmUploadLog();
			break;
		// 网络设置
		case R.id.net_setting:
			openNetSetting();
			break;
		// 设备信息
		case R.id.device_info:
			startActivityOfClass(DeviceInfoActivity.class);
			break;
		// 文件浏览器
		case R.id.folder_test:
			startActivityOfClass(FileViewActivity.class);
			break;
		case R.id.returnButton:
			showClearDataDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到网络设置页面
	 */
	public void openNetSetting() {
		// The network settings page opens only with a connection; otherwise a short toast asks the
		// user to connect.
		if (NetworkUtil.isNetworkAvailable(this)) {
			Intent intent = new Intent(this, NetWorkActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(this, "请先连接网络", Toast.LENGTH_SHORT).show();
		}
	}

	private void startActivityOfClass(Class<?> classActivity) {
		Intent intent = new Intent(activity, classActivity);
		startActivity(intent);
	}

	/**
	 * 询问上传log
	 */
	private void confirmUploadLog() {
		// Without external storage nothing happens. The log is the file that Logger appends to,
		// <storage root>/<package name>.txt; uploadLog sends the same file.
		if (StorageUtil.isSdCardAvailable()) {
			final String fullPath = Logger.getLogPath(activity);
			SendLogDialog dlg = new SendLogDialog(activity);
			dlg.show();
			dlg.setLogPath(fullPath);
			dlg.setLogInfo(fullPath);
			// Upload starts only when the user presses send in the dialog.
			dlg.setOnSendClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					uploadLog();
				}
			});
		}
	}

	/**
	 * 上传log
	 */
	private void uploadLog() {
		if (StorageUtil.isSdCardAvailable()) { // 有SD卡
			final String fullPath = Logger.getLogPath(activity);
			// The task gets the ".txt" suffix and this page's handler, which receives
			// UPLOAD_SUCCESS or UPLOAD_FAIL when it finishes.
			LogUploadTask uploader = new LogUploadTask(activity, ".txt", handler);
			uploader.execute(fullPath);
			// The loading view is shown after the task starts and stays up until the handler
			// closes the page.
			loadingView.setLoadingText("正在上传日志");
			showLoadingView();
		}
	}

	private void showClearDataDialog() {
		final CallDialog dialog = new CallDialog(activity);
		dialog.show();
		CallDialog.CallDialogHolder holder = dialog.getHolder();
		// The dialog body holds a red warning line followed by text explaining that all local
		// data, including login history and cache, will be deleted.
		holder.contentView
				.setText(Html
						.fromHtml("<font color='#FF0000'>！！！警告！！！</font><br>此操作将永久删除该应用的所有本地数据，包括登录历史，缓存数据等，慎用此功能！按确定删除。"));

		holder.confirmButton.setText("确定");
		holder.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Files are deleted first, then caches, and the dialog is dismissed before the
				// delayed restart is queued.
				deleteAppData(); // 删除私有目录
				clearCache(); // 清除缓存目录
				dialog.dismiss();
				// The restart runs one second later on this page's handler.
				handler.postDelayed(clearDataTask, 1000);
			}
		});

	}

	private Runnable clearDataTask = new Runnable() {

		@Override
		public void run() {
			((ModelApplication) ModelApplication.getInstance()).clearData();
			restartApp();
			AppUtil.exitApp(activity);
		}
	};

	/** 重启应用 */
	private void restartApp() {
		Intent intent = activity.getPackageManager()
				.getLaunchIntentForPackage(AppUtil.getPackageInfo(activity).packageName);
		// CLEAR_TOP is added to the app's own launch intent so the relaunch starts from its entry
		// screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * 清空缓存
	 */
	public void clearCache() {
		try {

			// Clears both the context-based cache and the general cache; if either throws, the
			// failure toast replaces the success toast.
			CacheUtil.clearCache(this);
			CacheUtil.clearCache();

			ToastUtil.showToast(this, R.string.setting_clear_cache_success);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(this, R.string.setting_clear_cache_fail);
		}
	}

	/**
	 * 删除私有目录
	 */
	private void deleteAppData() {
		try {
			// Deletes the whole private directory; any failure is only logged.
			String privateFilePath = getApplicationInfo().dataDir;
			FileUtil.deleteDir(privateFilePath);
			Logger.info(logTag, "删除私有目录数据库");
		} catch (Exception e) {
			Logger.warn(logTag, e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void release() {
		super.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
