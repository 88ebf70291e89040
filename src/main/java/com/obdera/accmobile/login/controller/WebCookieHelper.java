/*
 * Logs a hidden X5WebView into or out of the web site so its cookies follow the app session, then
 * stores the resulting cookie string in FrameworkPreference. Each method creates a fresh view,
 * loads a page built on the "lawapi" config base, and reads the cookies for the finished URL in
 * onPageFinished. The sync method also posts a "reloadWebView" event tagged "ShareWebActivity" so
 * an open web page can reload with the new cookie. Both methods return without doing anything when
 * the context is null, and their work finishes after they have returned.
 */
package com.obdera.accmobile.login.controller;

import android.content.Context;
import android.util.Log;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.framework.FrameworkPreference;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.web.widget.X5WebView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.simple.eventbus.EventBus;

public class WebCookieHelper {

    public static void syncLoginCookies(Context context) {
        if (context == null) {
            return;
        }
        final X5WebView webView = new X5WebView(context);
        // The login URL carries the user name, SSO uid and session id from UserSession as query
        // parameters, plus a gotoURL target.
        String urlString = ConfigUtil.getInstance().getString("lawapi") + "/m_member/member/loginDispose.shtm?username=" + UserSession.getUserName() + "&ssouid="
                + UserSession.getSsoUid()
                + "&sid="
                + UserSession.getSessionId()
                + "&gotoURL=http://m.exam-portal.example/";
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the view never follows a navigation on its own, so
                // onPageFinished reports cookies for the page that was loaded.
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String cookie = CookieManager.getInstance().getCookie(url);
                // The stored cookie is overwritten with whatever the cookie manager holds for the
                // finished URL.
                FrameworkPreference.getInstance().setCookie(cookie);

                EventBus.getDefault().post("reloadWebView", "ShareWebActivity");
            }
        });
        try {
            webView.loadUrl(urlString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearLoginCookies(Context context) {
        Log.d("Cookies", "setLoginOutCookies: thread  " + Thread.currentThread().getName());
        if (context == null) {
            return;
        }
        final X5WebView webView = new X5WebView(context);
        String urlString = ConfigUtil.getInstance().getString("lawapi") + "/m_member/mycenter/logout.shtm";
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                String cookie = CookieManager.getInstance().getCookie(url);
                // After logout, the stored cookie is replaced by the cookies left for the logout
                // URL. Unlike the sync method, no reload event is posted here.
                FrameworkPreference.getInstance().setCookie(cookie);
            }
        });
        try {
            webView.loadUrl(urlString);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
