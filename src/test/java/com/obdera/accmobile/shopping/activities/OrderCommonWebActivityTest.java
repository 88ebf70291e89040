package com.obdera.accmobile.shopping.activities;

import static com.obdera.accmobile.shopping.activities.AddressEditActivityTest.find;
import static com.obdera.accmobile.shopping.activities.AddressEditActivityTest.logIn;
import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.accmobile.R;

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
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCommonWebActivity.openConfirmOrder(caller, "A20261105");
        ActivityController<OrderCommonWebActivity> controller = Robolectric.buildActivity(
                OrderCommonWebActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        OrderCommonWebActivity activity = controller.get();
        WebView webView = (WebView) find(activity.getWindow().getDecorView(), WebView.class);
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("/shop/order/confirm", page.getPath());
        assertEquals("A20261105", page.getQueryParameter("orderID"));
        assertEquals("1001", page.getQueryParameter("uid"));

        Object bridge = shadowOf(webView).getJavascriptInterface("JavaScriptInterface");
        Method pay = bridge.getClass().getMethod("pay", String.class);
        pay.setAccessible(true);
        pay.invoke(bridge, "{\"payMoney\":0,\"cousesMoney\":\"120.00\",\"source\":\"\",\"orderID\":\"A20261105\"}");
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
}
