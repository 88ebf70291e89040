/*
 * No thread is created: each beat is a runnable on the main looper that queues a Volley request
 * and then reschedules itself. Each beat reads interval and url again, so setInterval() and
 * setUrl() take effect from the next beat; the running flag stops start() from posting a second
 * chain.
 */
package com.obdera.startup.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.login.activities.LoginActivity;
import com.obdera.accmobile.login.controller.LogoutHelper;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线计时的心跳：start()后每隔interval毫秒以当前用户的uid、sid请求一次url，用户退出登录后停止。
 * 已在运行时再次start()（再次登录）不另起一个，只用新的间隔和地址。
 * 服务器答"-1"（会话已失效，如账号在其他设备登录）时退出登录，打开登录页显示下线通知。
 */
public class HeartbeatThread {

    private static final String TAG = "HeartbeatThread";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    private String url;
    /**
     * True from start() until a beat finds the user logged out or goOffline() runs.
     */
    private boolean running;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            // The loop ends here once the user has logged out: no request is sent and the beat is
            // not reposted.
            if (!UserSession.isLogin()) {
                running = false;
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", UserSession.getUid());
            params.put("sid", UserSession.getSessionId());
            // A StringRequest built without a method uses GET; uid and sid are encoded into the
            // query.
            BaseVolleyApplication.getInstance().addToRequestQueue(new StringRequest(StringUtil.buildUrl(url, params),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Logger.debug(TAG, response);
                            try {
                                JSONObject json = new JSONObject(response);
                                // Login is checked again because the reply can arrive after
                                // logout; any other code is only logged.
                                if ("-1".equals(json.optString("code")) && UserSession.isLogin()) {
                                    goOffline(json.optString("msg"));
                                }
                            } catch (JSONException e) {
                                Logger.warn(TAG, e.toString());
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Logger.warn(TAG, String.valueOf(error));
                        }
                    }));
            // The beat is reposted right after queuing, not after the reply, so beats keep a fixed
            // rhythm even when requests are slow or fail.
            handler.postDelayed(this, interval);
        }
    };

    private void goOffline(String message) {
        // Removes the pending beat first, so no further request is sent for the dropped session.
        handler.removeCallbacks(beat);
        running = false;
        LogoutHelper.logout();
        Intent intent = new Intent(BaseVolleyApplication.appContext, LoginActivity.class);
        // The extras carry the login mode and the server's message; NEW_TASK is required because
        // the activity is started from the application context, not an activity.
        intent.putExtra("login", 2);
        intent.putExtra("WatchDog_message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseVolleyApplication.appContext.startActivity(intent);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Posting instead of running inline makes the first beat run on the main thread even when
        // start() is called elsewhere.
        handler.post(beat);
    }
}
