/*
 * Shows the password-reset web page. findViews installs a custom WebViewClient and makes the left
 * title button finish the activity. loadData then loads the URL that LoginRequestBuilder builds
 * for the REBACKPSW action. The client intercepts every navigation: tel: links go to an external
 * activity through ACTION_VIEW, a URL containing updatePasswordSuccess closes the screen, and any
 * other URL is loaded in the same view.
 */
package com.obdera.accmobile.login.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.login.api.LoginRequestBuilder;
import com.obdera.accmobile.login.api.UserActionType;
import com.obdera.web.widget.X5ProgressWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class LoginRestPswActivity extends BaseModelActivity {
    X5ProgressWebView webView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login_resetpsw);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
        webView = (X5ProgressWebView) findViewById(R.id.x5_resetpsw);
        webView.x5WebView.setWebViewClient(webViewClient);
        titleBar.getLeftButton().setVisibility(View.VISIBLE);
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.setTitle(titleBar.getTitleView());
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {
        UserActionType userActionType = UserActionType.REBACKPSW;
        LoginRequestBuilder loginRequestBuilder = new LoginRequestBuilder(this);
        webView.x5WebView.loadUrl(loginRequestBuilder.getUrl(userActionType));
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拨打电话
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                //1、客户端请求拦截；2、密码修改成功关闭页面
                if (url.contains("updatePasswordSuccess")) {
                    finish();
                } else {
                    // Reloading the URL here keeps ordinary navigation inside this web view.
                    view.loadUrl(url);
                }
            }
            // True is returned in all three branches, so the web view never navigates by itself
            // after this method.
            return true;
        }
    };
}
