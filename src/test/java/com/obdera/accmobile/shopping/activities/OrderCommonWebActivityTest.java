package com.obdera.accmobile.shopping.activities;

import static com.obdera.accmobile.shopping.activities.AddressEditActivityTest.find;
import static com.obdera.accmobile.shopping.activities.AddressEditActivityTest.logIn;
import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.payment.PaymentClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class OrderCommonWebActivityTest {

    /**
     * The confirm-order page asks for a balance payment; the payment service answers unpaid, so the app says so
     * and opens the confirm-order page again.
     */
    @Test
    public void balancePayAnsweredUnpaidReopensConfirmOrder() throws Exception {
        logIn("1001");
        ActivityController<OrderCommonWebActivity> controller = payOnConfirmOrder(confirmOrderIntent("A20261105"),
                "{\"payMoney\":0,\"cousesMoney\":\"120.00\",\"source\":\"\",\"orderID\":\"A20261105\"}");
        OrderCommonWebActivity activity = controller.get();
        Uri page = Uri.parse(shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals("/shop/order/confirm", page.getPath());
        assertEquals("A20261105", page.getQueryParameter("orderID"));
        assertEquals("1001", page.getQueryParameter("uid"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.call_dialog_content)).getText().toString().contains("120.00元"));
        dialog.findViewById(R.id.call_dialog_confirm).performClick();

        waitUntil(activity::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent reopened = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, reopened.getIntExtra("pageFlag", -1));
        assertEquals("A20261105", reopened.getStringExtra("orderID"));
        controller.destroy();
    }

    /**
     * 支付 with an amount to pay opens the online pay page; when that page is done, the payment service's answer
     * reaches the order page: unpaid says so and opens the confirm-order page again; paid (set by this test)
     * shows the finished order.
     */
    @Test
    public void onlinePayOutcomeReachesOrderPage() throws Exception {
        logIn("1001");
        String payJson = "{\"payMoney\":480,\"cousesMoney\":\"480.00\",\"source\":\"\",\"orderID\":\"A20261201\"}";
        ActivityController<OrderCommonWebActivity> unpaid = payOnConfirmOrder(confirmOrderIntent("A20261201"), payJson);
        leavePayPage(unpaid.get());
        assertTrue(unpaid.get().isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent reopened = shadowOf(unpaid.get()).getNextStartedActivity();
        assertEquals(2, reopened.getIntExtra("pageFlag", -1));
        unpaid.destroy();

        PaymentClient.setPaid(true);
        ActivityController<OrderCommonWebActivity> paid = payOnConfirmOrder(reopened, payJson);
        try {
            leavePayPage(paid.get());
        } finally {
            PaymentClient.setPaid(false);
        }
        assertFalse(paid.get().isFinishing());
        assertEquals("/shop/order/finished", Uri.parse(shadowOf(webView(paid.get())).getLastLoadedUrl()).getPath());
        paid.destroy();
    }

    /**
     * A link on the order page to the app's own host opens, and loads, in a new order page; a link to another host
     * goes to the browser instead of an order page with the JS bridge.
     */
    @Test
    public void onlyOwnLinksOpenInOrderPage() {
        logIn("1001");
        ActivityController<OrderCommonWebActivity> controller = Robolectric.buildActivity(OrderCommonWebActivity.class,
                confirmOrderIntent("A20261105")).setup();
        WebView page = webView(controller.get());
        String ownLink = "http://127.0.0.1:18090/shop/order/logistics?orderID=A20261105&uid=1001";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, ownLink);
        Intent own = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OrderCommonWebActivity.class.getName(), own.getComponent().getClassName());
        ActivityController<OrderCommonWebActivity> ownPage = Robolectric.buildActivity(OrderCommonWebActivity.class, own).setup();
        assertEquals(ownLink, shadowOf(webView(ownPage.get())).getLastLoadedUrl());
        ownPage.destroy();

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.example.com/help");
        Intent outside = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://www.example.com/help", outside.getDataString());
        assertNull(outside.getComponent());
        controller.destroy();
    }

    private static Intent confirmOrderIntent(String orderId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCommonWebActivity.openConfirmOrder(caller, orderId);
        return shadowOf(caller).getNextStartedActivity();
    }

    /** Opens the confirm-order page and calls the page's pay on its JS bridge, from a thread of its own as the web view does */
    private static ActivityController<OrderCommonWebActivity> payOnConfirmOrder(Intent intent, String json) throws Exception {
        ActivityController<OrderCommonWebActivity> controller = Robolectric.buildActivity(OrderCommonWebActivity.class, intent).setup();
        Object bridge = shadowOf(webView(controller.get())).getJavascriptInterface("JavaScriptInterface");
        Method pay = bridge.getClass().getMethod("pay", String.class);
        pay.setAccessible(true);
        Throwable[] thrown = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                pay.invoke(bridge, json);
            } catch (ReflectiveOperationException e) {
                thrown[0] = e.getCause();
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        if (thrown[0] != null) {
            throw new AssertionError("pay failed on the bridge thread", thrown[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Opens the online pay page that the order page started and leaves it by its back button */
    private static void leavePayPage(OrderCommonWebActivity orderPage) {
        Intent started = shadowOf(orderPage).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), started.getComponent().getClassName());
        PayWebActivity payPage = Robolectric.buildActivity(PayWebActivity.class, started).setup().get();
        payPage.findViewById(R.id.bar_left_btn).performClick();
        assertTrue(payPage.isFinishing());
    }

    private static WebView webView(Activity activity) {
        return (WebView) find(activity.getWindow().getDecorView(), WebView.class);
    }
}
