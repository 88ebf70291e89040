/*
 * Stand-in for the service of the Tencent IM SDK (com.tencent.qalsdk), which no registry serves:
 * only the context the SDK keeps once it is initialised (TIMManager.init); null before that.
 */
package com.tencent.qalsdk.service;

import android.content.Context;

public class QalService {

    /** IM SDK初始化后的Context，未初始化时为null */
    public static Context context;
}
