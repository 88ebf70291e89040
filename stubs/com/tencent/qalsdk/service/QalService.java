/*
 * Stand-in for the service of the Tencent IM SDK (com.tencent.qalsdk), which no registry serves:
 * only the context the SDK keeps once its service has started. Nothing starts it here, so it stays null.
 */
package com.tencent.qalsdk.service;

import android.content.Context;

public class QalService {

    /** 服务启动后的Context，未启动时为null */
    public static Context context;
}
