/*
 * Shows the payment web page for an order. start stores the order id and amount; webUrl sets them
 * on PAY_ORDER_H5 and lets OrderUrlProvider append them and uid to the page address. On back, it
 * posts 1 or 0 from PaymentClient.isPaid on the event bus before closing.
 */
package com.obdera.accmobile.shopping.activities;

import android.content.Context;
import android.content.Intent;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.shopping.net.api.OrderH5Page;
import com.obdera.accmobile.shopping.net.api.OrderUrlProvider;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.payment.PaymentClient;
import com.obdera.web.X5WebActivity;

import org.simple.eventbus.EventBus;

/**
 * 订单的在线支付页：返回时把支付服务的答复（1 已支付，0 未支付）以"shopping_pay_state"交给订单页
 */
public class PayWebActivity extends X5WebActivity {

    public static void start(Context context, String orderId, String payMoney) {
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("payMoney", payMoney);
        context.startActivity(intent);
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected String setTitle() {
        return "支付订单";
    }

    @Override
    protected String webUrl() {
        OrderH5Page.PAY_ORDER_H5.addParam("orderID", getIntent().getStringExtra("orderID"));
        OrderH5Page.PAY_ORDER_H5.addParam("payMoney", getIntent().getStringExtra("payMoney"));
        // PAY_ORDER_H5 is a page entry, so getUrl returns the address with the parameters appended
        // rather than a bare endpoint.
        return OrderUrlProvider.getInstance().getUrl(OrderH5Page.PAY_ORDER_H5);
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(PaymentClient.isPaid() ? 1 : 0, "shopping_pay_state");
        super.onBackPressed();
    }
}
