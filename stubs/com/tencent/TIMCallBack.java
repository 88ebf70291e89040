/*
 * Stand-in for the Tencent IM SDK (com.tencent.TIM*), which no registry serves: the result of an IM call.
 */
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
