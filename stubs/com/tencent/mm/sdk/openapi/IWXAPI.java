/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves: plain, just enough for the
 * app's WeChat login to run. The authorisation code comes back through the app's WeChat callback screen.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
