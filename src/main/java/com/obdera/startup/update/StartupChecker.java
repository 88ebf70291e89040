/*
 * Subclasses supply onCheckFinished(); check() sends one GET and then either calls it directly or
 * shows a dialog whose dismissal calls it, so it runs once for each check whichever path is taken.
 */
package com.obdera.startup.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Request;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.utils.VersionUtil;
import com.obdera.framework.network.task.StringRequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动时的版本检查：把本应用的版本号发给服务端（CHECK_UPDATE），有新版本时提示下载，
 * 检查结束（没有新版本、请求失败，或提示框关闭）后调用onCheckFinished()
 */
public abstract class StartupChecker {

    public abstract void onCheckFinished();

    /**
     * @param type 检查的来源，"1"为首页
     */
    public void check(final Activity activity, String type) {
        // The query is built by plain concatenation of type and this app's version name.
        String url = ConfigUtil.getInstance().getString("mobileapi") + ConfigUtil.getInstance().getString("CHECK_UPDATE")
                + "?type=" + type + "&version=" + VersionUtil.getVersionName(activity);
        new StringRequestTask(Request.Method.GET, url, null) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The dialog appears only for code "1" on an activity that is not finishing; a
                    // finishing activity falls through to onCheckFinished() instead of getting a
                    // window.
                    if ("1".equals(json.optString("code")) && !activity.isFinishing()) {
                        // getString throws when msg or url is missing, which the catch treats as
                        // no new version.
                        showUpdate(activity, json.getString("msg"), json.getString("url"));
                        return;
                    }
                } catch (JSONException e) {
                    // 内容不对时当作没有新版本
                }
                onCheckFinished();
            }

            @Override
            public void onFailure(String error) {
                onCheckFinished();
            }
        }.execute();
    }

    private void showUpdate(final Activity activity, String message, final String downloadUrl) {
        new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(message)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the download address in whichever app handles ACTION_VIEW; the
                        // button then dismisses the dialog, which calls onCheckFinished().
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onCheckFinished();
                    }
                }).show();
    }
}
