/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): the authorisation request of a WeChat login, and its
 * answer, which the WeChat app hands to the app's callback screen in the Intent's extras.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** 授权的结果：用户同意时code为授权码 */
    public static class Resp {
        public String code;
        public String state;

        public Resp(Bundle bundle) {
            if (bundle != null) {
                code = bundle.getString("_wxapi_sendauth_resp_token");
                state = bundle.getString("_wxapi_sendauth_resp_state");
            }
        }
    }
}
