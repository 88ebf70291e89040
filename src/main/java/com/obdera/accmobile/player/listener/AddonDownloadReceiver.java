/*
 * Receives broadcasts about the speed plugin's download and install. Each cmd value updates the
 * downloading flag in AppConfig, and the failure and install-done states show a toast.
 */
package com.obdera.accmobile.player.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.framework.utils.ToastUtil;

/**
 * 变速插件下载、安装的广播（action "com.obdera.libarm.downlaod"，extra "cmd"）：
 * 5下载中，8下载完成，11安装中，-1下载失败，12安装失败，13安装完成。记下是否在下载，失败和装好时提示。
 */
public class AddonDownloadReceiver extends BroadcastReceiver {

    /**
     * The context used for toasts, kept separately from the context that onReceive is given.
     */
    private final Context context;

    public AddonDownloadReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // A missing extra defaults to -1, so an intent without "cmd" is handled as a download
        // failure.
        int cmd = intent.getIntExtra("cmd", -1);
        // This is rewritten on every broadcast: true only for cmd 5, so any other state clears the
        // flag.
        AppConfig.getInstance().setPluginDownloading(cmd == 5);
        if (cmd == -1) {
            ToastUtil.showToast(context, "变速插件下载失败");
        } else if (cmd == 12) {
            ToastUtil.showToast(context, "安装变速插件失败，请重试！");
        } else if (cmd == 13) {
            // This flag is set to false when cmd 13 arrives.
            AppConfig.getInstance().setInstallSpeedPlugin(false);
            ToastUtil.showToast(context, "已安装变速插件");
        }
    }
}
