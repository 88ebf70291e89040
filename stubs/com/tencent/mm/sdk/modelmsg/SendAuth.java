/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): the authorisation request of a WeChat login.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
