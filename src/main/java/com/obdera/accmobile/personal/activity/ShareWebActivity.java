/*
 * Hosts a web page, loaded from the "webUrl" intent extra, that can ask the app to share. Page
 * scripts call share with a JSON string, which becomes a ShareInfo passed to ShareUtil. An
 * EventBus message tagged "ShareWebActivity" reloads the page while this activity is registered,
 * between onCreate and onDestroy.
 */
package com.obdera.accmobile.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.obdera.accmobile.app.entity.ShareInfo;
import com.obdera.accmobile.app.utils.ShareUtil;
import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.js.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 可分享的网页界面
 *
 */
public class ShareWebActivity extends X5JSWebActivity {

    /**
     * Set from the intent each time webUrl is called; stays null if there is no intent or no
     * "webUrl" extra.
     */
    private String url;
    private ActivityTitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after the base class has set up the page, and removed again in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted under this tag reloads the page; the message content is ignored, and
     * nothing happens before webView exists.
     */
    @Subscriber(tag = "ShareWebActivity")
    private void reloadWebView(String message) {
        if (null != webView) {
            webView.reload();
        }
    }

    @Override
    protected String webUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("webUrl");
        }
        Log.d("TAG", "webUrl:  " + url);
        return url;
    }

    @Override
    protected void setJSFunction() {
        jsBridge = new JsBridge() {

            @JavascriptInterface
            public void share(String shareData) {

                // Null or empty input, or text that does not start with "{", is ignored without
                // notice.
                if (TextUtils.isEmpty(shareData)) {
                    return;
                }

                if (shareData.startsWith("{")) {
                    try {
                        JSONObject json = new JSONObject(shareData);
                        // Expects a form like
                        // {"share":{"url":...,"icon":...,"title":...,"content":...}}; missing
                        // fields become empty strings, and a missing "share" object skips sharing.
                        // Malformed JSON is caught and only printed.
                        JSONObject shareObj = json.optJSONObject("share");

                        if (shareObj != null) {
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.setUrl(shareObj.optString("url"));
                            shareInfo.setIcon(shareObj.optString("icon"));
                            shareInfo.setTitle(shareObj.optString("title"));
                            shareInfo.setContent(shareObj.optString("content"));
                            ShareUtil.share(ShareWebActivity.this, shareInfo, "share_web");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    protected String jsFunction() {
        return "JavaScriptInterface";
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public ActivityDelegate createTitleBar() {
        // Starts with an empty title; the field is kept because onSetView needs the same title
        // view.
        titleBar = new ActivityTitleBar(this);
        titleBar.getTitleView().setText("");
        return titleBar;
    }

    @Override
    protected void onSetView() {
        // Relies on createTitleBar having run first, since titleBar is only assigned there; the
        // chrome client gets the title view created in createTitleBar.
        webChromeClient.setTitleView(titleBar.getTitleView());
    }

    @Override
    protected void imageLongClick() {

    }
}
