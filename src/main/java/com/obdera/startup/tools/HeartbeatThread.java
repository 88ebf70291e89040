package com.obdera.startup.tools;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线计时的心跳：start()后每隔interval毫秒以当前用户的uid、sid请求一次url，用户退出登录后停止。
 * 已在运行时再次start()（再次登录）不另起一个，只用新的间隔和地址。
 */
public class HeartbeatThread {

    private static final String TAG = "HeartbeatThread";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    private String url;
    private boolean running;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (!UserSession.isLogin()) {
                running = false;
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", UserSession.getUid());
            params.put("sid", UserSession.getSessionId());
            BaseVolleyApplication.getInstance().addToRequestQueue(new StringRequest(StringUtil.buildUrl(url, params),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Logger.debug(TAG, response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Logger.warn(TAG, String.valueOf(error));
                        }
                    }));
            handler.postDelayed(this, interval);
        }
    };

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
        handler.post(beat);
    }
}
