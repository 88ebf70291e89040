/*
 * A background thread that loads the speed plugin library and reports progress through the same
 * broadcast that AddonDownloadReceiver handles.
 */
package com.obdera.accmobile.player.task;

import android.app.Activity;
import android.content.Intent;

import com.obdera.classroom.cwarepackage.utils.PathUtil;

import java.io.File;

/**
 * 安装下载好的变速插件：广播cmd 11（安装中），加载PathUtil.getLibPath()下的libarm.so；
 * 文件不存在或不能加载时广播cmd 12（安装失败）。广播的action为"com.obdera.libarm.downlaod"。
 */
public class PluginInstallThread extends Thread {

    /**
     * Used for the lib path and for sending the broadcasts.
     */
    private final Activity activity;

    public PluginInstallThread(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // cmd 11 is sent before loading, so listeners know an install is in progress. This thread
        // sends only 11, and 12 on failure.
        send(11);
        try {
            // System.load needs an absolute path. A missing file or a bad library throws an
            // UnsatisfiedLinkError, which is an Error, so the catch is for Throwable rather than
            // Exception.
            System.load(new File(PathUtil.getLibPath(activity), "libarm.so").getAbsolutePath());
        } catch (Throwable e) {
            e.printStackTrace();
            send(12);
        }
    }

    private void send(int cmd) {
        Intent intent = new Intent("com.obdera.libarm.downlaod");
        intent.putExtra("cmd", cmd);
        activity.sendBroadcast(intent);
    }
}
