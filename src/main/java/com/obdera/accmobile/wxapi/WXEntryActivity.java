/*
 * Reads the WeChat auth response from the launching intent and posts its code on EventBus under
 * "wx_login_code", using an empty string when the code is absent. It then finishes immediately.
 */
package com.obdera.accmobile.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.simple.eventbus.EventBus;

/**
 * 微信的回调界面：微信授权登录后由微信打开，把授权码以"wx_login_code"交给微信登录（没有授权码时为空串），随即关闭
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = new SendAuth.Resp(getIntent().getExtras()).code;
        EventBus.getDefault().post(code == null ? "" : code, "wx_login_code");
        finish();
    }
}
