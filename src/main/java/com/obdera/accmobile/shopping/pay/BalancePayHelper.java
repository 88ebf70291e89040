/*
 * Carries the paying user's uid and the Activity that starts a balance payment, handed together to
 * the payment service as a PayHelper.
 */
package com.obdera.accmobile.shopping.pay;

import android.app.Activity;

import com.obdera.payment.PayHelper;

/**
 * 余额支付交给支付服务的信息：付款用户和发起支付的界面
 */
public class BalancePayHelper implements PayHelper {

    private final String uid;
    private final Activity activity;

    public BalancePayHelper(String uid, Activity activity) {
        this.uid = uid;
        this.activity = activity;
    }
}
