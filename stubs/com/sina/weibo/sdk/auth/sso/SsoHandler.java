/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): single sign-on through the Weibo app. There is no Weibo
 * app here, so authorize reports an exception; a result handed back to the calling screen still reaches
 * the listener.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        // Fails at once, unlike the Weibo SDK, which opens the Weibo app or a web sign-in page.
        listener.onWeiboException(new WeiboException("Weibo app not available"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            listener.onComplete(data.getExtras());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        }
    }
}
