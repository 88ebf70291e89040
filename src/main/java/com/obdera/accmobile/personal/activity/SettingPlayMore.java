/*
 * Shows the playback settings page: system player and proxy switches, the speed-up plugin
 * download, and a color depth choice. Switch states are read from AppConfig before the listeners
 * are attached, and each change is written back to AppConfig (the proxy switch also to
 * CwareConfig). The plugin flow runs on broadcasts: tapping the speed-up row starts
 * AddonDownloadService, and AddonDownloadReceiver, registered in loadData and unregistered in
 * onDestroy, turns each "cmd" code into status text and AppConfig updates. After the download
 * finishes, installSpeedPlugin sends its own result code on the same action, so this receiver also
 * shows the install outcome.
 */
package com.obdera.accmobile.personal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.personal.view.ChrominanceDialog;
import com.obdera.accmobile.player.task.PluginInstallThread;
import com.obdera.classroom.cwarepackage.CwareConfig;
import com.obdera.classroom.cwarepackage.utils.PathUtil;
import com.obdera.classroom.cwarepackage.download.AddonDownloadService;
import com.obdera.framework.utils.AppUtil;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.utils.ToastUtil;

import io.vov.vitamio.utils.CPUUtils;

import java.io.File;

/**
 * 更多播放设置
 * 
 */
public class SettingPlayMore extends BaseModelActivity {

	// 播放器
	private CheckBox useSystemPlayer;
	private CheckBox useProxyPlayer;
	// 变速插件状态
	private TextView speedupStatus;
	/**
	 * Created and registered in loadData.
	 */
	private AddonDownloadReceiver downloadReceiver;
	// 变速下载开关
	private LinearLayout bottomLayout;
	private RelativeLayout speedupLayout;
	private TextView chrominanceText;
	private Context context;
	private RelativeLayout chrominanceLayout;
	/**
	 * Tracks whether a plugin download is in progress; each receiver case that changes it copies
	 * the value to AppConfig.setPluginDownloading.
	 */
	private boolean downloading = false;

	@Override
	protected void initContentView() {
		setContentView(R.layout.setting_play_more);
	}

	@Override
	protected void initData() {
		context = this;
	}

	@Override
	protected void findViews() {
		useSystemPlayer = (CheckBox) findViewById(R.id.use_system_player);
		useProxyPlayer = (CheckBox) findViewById(R.id.use_proxy_player);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		speedupLayout = (RelativeLayout) findViewById(R.id.speedup_rl);
		chrominanceLayout = (RelativeLayout) findViewById(R.id.rl_chrominance);
		speedupStatus = (TextView) findViewById(R.id.speedup_status_tv);
		chrominanceText = (TextView) findViewById(R.id.chrominance);

		titleBar.getTitleView().setText("更多播放设置");
		titleBar.getRightButton().setVisibility(View.GONE);
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 检查播放设置的状态
		refreshCheckStates();
		bindListeners();
	}

	/**
	 * 检查播放开关的状态 并进行相应设置
	 */
	private void refreshCheckStates() {
		if (AppConfig.getInstance().isUseSystemPlayer()) {
			this.useSystemPlayer.setChecked(true);
		} else {
			this.useSystemPlayer.setChecked(false);
		}
		if (AppConfig.getInstance().isUseProxy()) {
			this.useProxyPlayer.setChecked(true);
		} else {
			this.useProxyPlayer.setChecked(false);
		}

		// The speed-up section is hidden only when the "isAcc" property is not "true" and the
		// speed plugin is also unsupported; if either is true, it is shown.
		if (!ConfigUtil.getInstance().getProperties().getProperty("isAcc").equals("true")
				&& !AppConfig.getInstance().isSupportSpeedPlugin()) {
			bottomLayout.setVisibility(View.GONE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
		}
		// A negative stored value shows no text. RGBA_8888 shows the 32-bit label, and any other
		// non-negative value shows the 16-bit label.
		if (AppConfig.getInstance().getChrominance() >= 0) {
			if (PixelFormat.RGBA_8888 == AppConfig.getInstance().getChrominance()) {
				chrominanceText.setText("32位");
			} else {
				chrominanceText.setText("16位");
			}
		} else {
			chrominanceText.setText("");
		}
	}

	public void bindListeners() {
		// 播放器开关
		this.useSystemPlayer
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Choosing the system player hides the speed-up section, since that
						// section is only shown for the other player; unchecking shows it again.
						if (isChecked) {
							// 使用系统播放器
							AppConfig.getInstance().setUseSystemPlayer(true);
							bottomLayout.setVisibility(View.GONE);
						} else {
							AppConfig.getInstance().setUseSystemPlayer(false);
							bottomLayout.setVisibility(View.VISIBLE);
						}
					}
				});

		// 代理下载
		this.useProxyPlayer
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The proxy flag is kept in two places, AppConfig and CwareConfig, and
						// both are always set together.
						if (isChecked) {
							// 使用代理下载
							AppConfig.getInstance().setUseProxy(true);
							CwareConfig.getInstance().setUseProxy(true);
						} else {
							AppConfig.getInstance().setUseProxy(false);
							CwareConfig.getInstance().setUseProxy(false);
						}
					}
				});
	}

	@Override
	protected void setListeners() {
		this.speedupLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the download service runs, only a toast shows; an unsupported CPU gets
				// another toast; otherwise the tap starts the download service.
				boolean isDownloading = AppUtil.isServiceRunning(
						AddonDownloadService.class.getName(), context);
				if (isDownloading) {
					ToastUtil.showToast(context, R.string.player_download_speed_on);
				}
				// 手机CPU不支持安装插件时提示
				else if (!CPUUtils.isVitamioSupport()) {
					ToastUtil.showLong(context,
							R.string.setting_not_support_speed_plugin);
				} else {
					startService(new Intent(context, AddonDownloadService.class));
				}
			}
		});

		// 颜色修正
		this.chrominanceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChrominanceDialog chrominanceDialog = new ChrominanceDialog(context,
						R.style.MyDialogStyle);
				// The option labels are listed with 16-bit first and 32-bit second, and the dialog
				// is given chrominanceText to update.
				chrominanceDialog.setData(3, new String[] { "RGB565(16位)",
						"RGBA8888(32位)" }, chrominanceText);
				chrominanceDialog.show();
			}
		});
	}

	/**
	 * Broadcasts on the same action this page's receiver listens to, so a code sent here comes
	 * back to AddonDownloadReceiver.onReceive.
	 */
	private void sendCommand(int cmd) {
		Intent intent = new Intent();
		intent.setAction("com.obdera.libarm.downlaod");
		intent.putExtra("cmd", cmd);
		context.sendBroadcast(intent);
	}

	@Override
	protected void loadData() {
		// 注册广播接收者
		registerDownloadReceiver();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is created only in loadData, so it can still be null here.
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
	}

	/**
	 * 广播接收器
	 * 
	 */
	public class AddonDownloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// 命令
			int cmd = intent.getIntExtra("cmd", -1);
			switch (cmd) {
			// 下载中
			case 5:
				// The percent extra is shown with a percent sign added, so "45" becomes "45%".
				String percent = intent.getStringExtra("percent");
				setStatusText(percent + "%");
				downloading = true;
				AppConfig.getInstance().setPluginDownloading(downloading);
				break;
			// 下载了 开始安装
			case 8:
				// Download finished: the flag is cleared, then installSpeedPlugin sends either 12
				// or 13 back to this receiver.
				downloading = false;
				AppConfig.getInstance().setPluginDownloading(downloading);
				installSpeedPlugin();
				break;
			// 安装
			case 11:
				setStatusText("正在安装");
				// Re-stores the current flag without changing it.
				AppConfig.getInstance().setPluginDownloading(downloading);
				break;
			// 下载失败
			case -1:
				setStatusText("下载失败");
				downloading = false;
				AppConfig.getInstance().setPluginDownloading(downloading);
				break;
			// 安装失败，删除插件文件并提示
			case 12:
				try {
					downloading = false;
					AppConfig.getInstance().setPluginDownloading(downloading);
					// Removes libarm.so from the library path so a later attempt starts without
					// it; any error here is only printed, and the toast still shows.
					String pluginPath = PathUtil.getLibPath(null)
							+ File.separator + "libarm.so";
					File pluginFile = new File(pluginPath);
					if (pluginFile.exists()) {
						pluginFile.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastUtil.showToast(activity, "安装变速插件失败，请重试！");
				break;
			// 安装完成
			case 13:
				// Marks the plugin as installed in the UI, clears the install-plugin flag and the
				// downloading flag.
				AppConfig.getInstance().setPluginDownloading(downloading);
				AppConfig.getInstance().setInstallSpeedPlugin(false);
				setStatusText("已安装");
				// Unchecking fires the system player listener, which stores false and shows the
				// speed-up section.
				setSystemPlayerChecked(false);
				downloading = false;
				ToastUtil.showToast(activity, "已安装变速插件");
				break;
			default:
				break;
			}

		}
	}

	/**
	 * 注册接收广播
	 */
	private void registerDownloadReceiver() {
		// Listens only for the plugin download action that AddonDownloadService and sendCommand
		// use.
		downloadReceiver = new AddonDownloadReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obdera.libarm.downlaod");
		registerReceiver(downloadReceiver, filter);
	}

	/**
	 * 安装变速插件
	 * 
	 */
	private void installSpeedPlugin() {
		// Uses the same visibility condition as refreshCheckStates; if the speed-up section would
		// be hidden, the install is reported as failed with code 12.
		if (!ConfigUtil.getInstance().getProperties().getProperty("isAcc").equals("true")
				&& !AppConfig.getInstance().isSupportSpeedPlugin()) {
			// 安装失败
			sendCommand(12);
		} else {
			// On a supported CPU the install thread is started and code 13 is sent right after; on
			// an unsupported CPU, code 12 is sent.
			if (CPUUtils.isVitamioSupport()) {
				new PluginInstallThread(activity).start();
				sendCommand(13);
			} else {
				// 安装失败
				sendCommand(12);
			}
		}
	}

	/**
	 * 设置变速插件的文字状态
	 * 
	 * @param status
	 *            状态文字
	 */
	public void setStatusText(CharSequence status) {
		speedupStatus.setText(status);
	}

	public void setSystemPlayerChecked(boolean checked) {
		useSystemPlayer.setChecked(checked);
	}

}
