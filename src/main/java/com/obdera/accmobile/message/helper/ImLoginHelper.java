/*
 * Logs the current app user into IM in two asynchronous steps: it asks the server for the IM
 * account and signature, then passes them to the IM SDK. Every failure goes through fail, which
 * logs the reason and calls onLoginFail: no app session, a failed or empty server reply, or an SDK
 * error. Only the SDK success path records the account and calls onLoginSuccess. The callback is
 * read when each outcome arrives, so it should be set before login. With none set, failures are
 * only logged and success is silent.
 */
package com.obdera.accmobile.message.helper;

import android.app.Activity;
import android.content.Context;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.message.entity.gson.GsonTlsSigRes;
import com.obdera.accmobile.message.net.api.MessageApi;
import com.obdera.accmobile.message.net.request.MessageRequest;
import com.obdera.accmobile.timchat.model.ImUserInfo;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

/**
 * 登录IM：向服务器取当前用户的IM账号和签名（MESSAGE_GET_IM_SIG），再用它登录IM；
 * 成功后记下IM用户id。未登录应用、取签名失败或IM登录失败时回调onLoginFail
 */
public class ImLoginHelper {

    private static final String TAG = "ImLoginHelper";

    private ImHelper.LoginCallback loginCallback;

    /** IM SDK已由ImHelper用该界面初始化 */
    public ImLoginHelper(Context context, Activity activity) {
    }

    public void setLoginCallback(ImHelper.LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void login() {
        if (!UserSession.isLogin()) {
            fail("not logged in");
            return;
        }
        // The uid is added to the shared enum constant just before the request is built from it.
        MessageApi.MESSAGE_GET_IM_SIG.addParam("uid", UserSession.getUid());
        new MessageRequest<GsonTlsSigRes>(MessageApi.MESSAGE_GET_IM_SIG, new ResponseCallback<GsonTlsSigRes>() {
            @Override
            public void onResponse(ResponseData<GsonTlsSigRes> data) {
                // A successful reply with an empty list still counts as a failure, because the
                // first row is needed for the account and signature.
                if (!data.isSuccess() || data.getList().isEmpty()) {
                    fail("no user sig");
                    return;
                }
                final GsonTlsSigRes sig = data.getList().get(0);
                TIMManager.getInstance().login(sig.getLoginAccount(), sig.getTlsSig(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        fail(code + " " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        // The stored IM id is the login account returned by the server, set only
                        // after the SDK confirms the login.
                        ImUserInfo.getInstance().setId(sig.getLoginAccount());
                        if (loginCallback != null) {
                            loginCallback.onLoginSuccess();
                        }
                    }
                });
            }
        }).execute();
    }

    private void fail(String reason) {
        Logger.error(TAG, "IM login failed: " + reason);
        if (loginCallback != null) {
            loginCallback.onLoginFail();
        }
    }
}
