/*
 * Fills the static context, instance, domain and app-name fields in onCreate, so anything that
 * reads them must run after the Application is created. All requests go to one Volley queue,
 * created on the first add. Tagged adds let cancelPendingRequests drop one owner's requests, and
 * cancelAllRequests drops everything still pending.
 */
package com.obdera.framework;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obdera.framework.util.ConfigUtil;

/**
 * 应用基类：保存全局上下文、站点域名和Volley请求队列
 */
public class BaseVolleyApplication extends Application {

    public static Context context;
    public static Context appContext;
    public static BaseVolleyApplication instance;
    /** 登录域名后缀，如"@school.example"，取自配置文件的domain */
    public static String domain;
    public static String appName;

    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Both static contexts hold the same application context.
        appContext = context;
        instance = this;
        domain = ConfigUtil.getInstance().getString("domain");
        appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static BaseVolleyApplication getInstance() {
        return instance;
    }

    private RequestQueue getRequestQueue() {
        // Created on first use, so the cancel methods do nothing before any request has been
        // added.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(Request<T> request, Object tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /** 应用结束时（只在模拟环境中调用）取消还没回来的请求 */
    @Override
    public void onTerminate() {
        cancelAllRequests();
        super.onTerminate();
    }

    /** 取消所有还没回来的请求：回复不再交给已关闭的界面 */
    public void cancelAllRequests() {
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    // Matches every request, so the whole queue is cancelled regardless of tag.
                    return true;
                }
            });
        }
    }

    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            // Cancels only requests added with an equal tag; RequestTask and StringRequestTask use
            // themselves as the tag.
            requestQueue.cancelAll(tag);
        }
    }
}
