/*
 * Stand-in for the payment service's client library (com.obdera.payment), a billing service that is not
 * rebuilt here: a balance payment answers unpaid, on the main thread, unless a test has called
 * PaymentClient.setPaid(true).
 */
package com.obdera.payment.balance;

import android.os.Handler;
import android.os.Looper;

import com.obdera.payment.PayHelper;
import com.obdera.payment.PaymentClient;

/**
 * 用账户余额支付：start()的结果在主线程交给Callback
 */
public class BalancePayTask {

    private Callback callback;

    public BalancePayTask(PayHelper helper) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void start() {
        final boolean success = PaymentClient.isPaid();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}
