/*
 * Stand-in for the payment service's client library (com.obdera.payment), a billing service that is not
 * rebuilt here: every payment answers unpaid, on the main thread. Only a test's own call to setPaid(true)
 * makes it answer paid.
 */
package com.obdera.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 充值：pay()的结果在主线程交给PayListener
 */
public class PaymentClient {

    private static boolean paid;

    private PayListener payListener;

    public PaymentClient(Activity activity, PayHelper helper) {
    }

    /** 只供测试调用：之后的支付是否成功 */
    public static void setPaid(boolean paid) {
        PaymentClient.paid = paid;
    }

    /** 支付服务是否答复已支付 */
    public static boolean isPaid() {
        return paid;
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public void pay(String uid, String sessionId) {
        final boolean success = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (payListener == null) {
                    return;
                }
                if (success) {
                    payListener.onPaySuccess();
                } else {
                    payListener.onPayFailure();
                }
            }
        });
    }

    public interface PayListener {
        void onPaySuccess();

        void onPayFailure();
    }
}
