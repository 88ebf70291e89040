/*
 * Downloads the speed plugin on the IntentService worker thread and reports progress by broadcast.
 * The address is mobileapi plus SPEED_PLUGIN_URL from the config. Bytes go into a .part file next
 * to the target, which is renamed to libarm.so only after the whole body has been read, so an
 * interrupted download never leaves a partial file under the final name.
 */
package com.obdera.classroom.cwarepackage.download;

import android.app.IntentService;
import android.content.Intent;

import com.obdera.classroom.cwarepackage.utils.PathUtil;
import com.obdera.framework.util.ConfigUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载变速插件到PathUtil.getLibPath()下的libarm.so（地址为配置文件中mobileapi加SPEED_PLUGIN_URL），
 * 以广播"com.obdera.libarm.downlaod"报告：cmd 5下载中（"percent"为百分数），8下载完成，-1失败
 */
public class AddonDownloadService extends IntentService {

    public AddonDownloadService() {
        super("AddonDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ConfigUtil config = ConfigUtil.getInstance();
        File target = new File(PathUtil.getLibPath(this), "libarm.so");
        File part = new File(target.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(config.getString("mobileapi")
                    + config.getString("SPEED_PLUGIN_URL")).openConnection();
            // This is -1 when the server sends no length; in that case no progress broadcasts are
            // sent, only the final one.
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (length > 0) {
                    // done is a long, so done*100 cannot overflow: 4096 of 8192 bytes gives 50.
                    send(5, String.valueOf(done * 100 / length));
                }
            }
            out.close();
            in.close();
            if (!part.renameTo(target)) {
                throw new java.io.IOException("rename " + part);
            }
            send(8, "100");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the rename, removes the .part file and broadcasts -1 with a
            // null percent.
            part.delete();
            send(-1, null);
        }
    }

    private void send(int cmd, String percent) {
        Intent intent = new Intent("com.obdera.libarm.downlaod");
        intent.putExtra("cmd", cmd);
        intent.putExtra("percent", percent);
        sendBroadcast(intent);
    }
}
