/*
 * Runs one upload per execute() off the main thread and reports through the given Handler from
 * onPostExecute; an AsyncTask can be executed only once, so each upload needs a new task.
 */
package com.obdera.startup.log.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.framework.util.ConfigUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 上传日志文件：以POST把当前用户的uid、文件名（应用包名加fileSuffix）和文件内容发到配置文件中
 * mobileapi加LOG_UPLOAD的地址。成功时给handler发what 11111，文件不存在或上传失败时发101。
 */
public class LogUploadTask extends AsyncTask<String, Void, Boolean> {

    public static final int UPLOAD_SUCCESS = 11111;
    public static final int UPLOAD_FAIL = 101;

    private final Context context;
    private final String fileSuffix;
    private final Handler handler;

    public LogUploadTask(Context context, String fileSuffix, Handler handler) {
        // Keeps only the application context, so the background work does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.fileSuffix = fileSuffix;
        this.handler = handler;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        try {
            // Only the first path is used; a missing or unreadable file throws, and the upload
            // ends as a failure.
            InputStream in = new FileInputStream(new File(paths[0]));
            // The whole file is read into memory before anything is sent.
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                content.write(buffer, 0, n);
            }
            in.close();
            // All three fields are URL-encoded as UTF-8 form values; a null uid is sent as an
            // empty value.
            String body = "uid=" + encode(UserSession.getUid())
                    + "&fileName=" + encode(context.getPackageName() + fileSuffix)
                    + "&content=" + encode(content.toString("UTF-8"));
            ConfigUtil config = ConfigUtil.getInstance();
            // The endpoint is the two config entries joined; a missing entry becomes the text
            // "null" in the URL.
            HttpURLConnection connection = (HttpURLConnection) new URL(config.getString("mobileapi")
                    + config.getString("LOG_UPLOAD")).openConnection();
            // Having a request body makes HttpURLConnection send the request as POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // Reading the reply completes the request; an HTTP error status throws here and counts
            // as failure.
            InputStream replyIn = connection.getInputStream();
            for (int n; (n = replyIn.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            replyIn.close();
            // Success needs a JSON reply whose code field is the string "1"; any other code, a
            // body that is not JSON, or an exception gives false.
            return "1".equals(new JSONObject(reply.toString("UTF-8")).optString("code"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String encode(String value) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Runs on the main thread after doInBackground; the message carries only the what code.
        handler.sendEmptyMessage(success ? UPLOAD_SUCCESS : UPLOAD_FAIL);
    }
}
