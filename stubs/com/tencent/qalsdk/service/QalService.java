/*
 * Stand-in for the Tencent IM SDK's service (com.tencent.qalsdk), which no registry serves: only the context
 * that the SDK keeps once it is initialised (TIMManager.init); null before that.
 */
package com.tencent.qalsdk.service;

import android.content.Context;

public class QalService {

    public static Context context;
}
