/*
 * Hosts the order H5 pages (finished order, confirm order, logistics, or a given link) in an X5
 * web view and bridges them to native payment and address screens. The static launchers put a
 * pageFlag of 1 to 4 and an order id in the intent, and webUrl turns these into the page address.
 * Page script calls the bridge from setJSFunction, which stores source and orderId and starts
 * payment or address flows. Their results return as EventBus events and reach the page through
 * javascript calls, a reload, or a switch to the finished order page.
 */
package com.obdera.accmobile.shopping.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.widget.OrderTitleBar;
import com.obdera.accmobile.course.ui.AllCourseWebActivity;
import com.obdera.accmobile.personal.view.CallDialog;
import com.obdera.accmobile.shopping.bean.MailAddressBean;
import com.obdera.accmobile.shopping.bean.SendWayEvent;
import com.obdera.accmobile.shopping.bean.myorder.RetPostHisEntity;
import com.obdera.accmobile.shopping.bean.myorder.RetSendWayEntity;
import com.obdera.accmobile.shopping.pay.BalancePayHelper;
import com.obdera.accmobile.shopping.pay.RechargeHelper;
import com.obdera.accmobile.shopping.net.api.OrderH5Page;
import com.obdera.accmobile.shopping.net.api.OrderUrlProvider;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.baseui.widget.LoadingDialogFactory;
import com.obdera.framework.log.Logger;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.payment.PaymentClient;
import com.obdera.payment.balance.BalancePayTask;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.js.JsBridge;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 通用的订单相关的web界面：展示物流，已完成订单，确认订单
 */

public class OrderCommonWebActivity extends X5JSWebActivity {
    public static final String TAG = OrderCommonWebActivity.class.getSimpleName() + " ";
    private OrderTitleBar titleBar;
    /**
     * Set only for pageFlag 4 in getUrlForPageFlag; webUrl reads the flag from the intent instead.
     */
    private int pageFlag;
    /**
     * Order in view. It is filled from the intent when the URL is chosen and overwritten by the
     * page's pay call.
     */
    private String orderId;
    /**
     * Origin reported by the page's pay call. After a successful payment, "invoiceOrder" closes
     * this screen instead of loading the finished order.
     */
    private String source;
    /**
     * 1 我的订单 2 选课中心
     */
    private int backToWhere = -1;
    /**
     * At most one loading dialog is tracked; showLoading cancels the previous one before it
     * creates the next.
     */
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the subscribers below
        // stay live for the whole activity.
        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String orderUrl) {
                // 本站（mobileapi）的链接在新的订单界面中打开，其他链接交给浏览器，不带js接口
                Logger.log("wangxiao", TAG + "new url --> :" + orderUrl);
                // A link whose host matches, ignoring case, the host of the configured mobileapi
                // address opens in a new instance of this activity with pageFlag 4 and the current
                // orderId. Any other link, including one with no host, goes to an ACTION_VIEW
                // intent. Returning true keeps this web view on its current page in both cases.
                String host = Uri.parse(orderUrl).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(ConfigUtil.getInstance().getString("mobileapi")).getHost())) {
                    openUrl(OrderCommonWebActivity.this, orderUrl, orderId);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(orderUrl)));
                }
                return true;
            }
        });

    }

    @Override
    protected void setJSFunction() {
        jsBridge = new JsBridge() {

            @JavascriptInterface
            public void pay(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // optDouble gives NaN for a missing payMoney; NaN is not 0, so such a call
                    // takes the PayWebActivity path. Example: 0 shows the balance dialog for
                    // cousesMoney, while 12.5 opens PayWebActivity with "12.5".
                    Double payMoney = object.optDouble("payMoney");
                    final String cousesMoney = object.optString("cousesMoney");
                    // source and orderId are stored in fields because payState and loadOrderPage
                    // read them after the payment ends.
                    source = object.optString("source");
                    orderId = object.optString("orderID");
                    if (payMoney == 0) {
                        // 网页调用在js线程，对话框在主线程显示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showBalancePayDialog(cousesMoney);
                            }
                        });
                    } else {
                        PayWebActivity.start(OrderCommonWebActivity.this, orderId, String.valueOf(payMoney));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void gotoViewOrder() {
                // Tells every subscribed instance of this activity to reload its page, then closes
                // this one.
                EventBus.getDefault().post("回到已完成订单界面 刷新", "reloadFinishedOrder");
                finish();
            }

            @JavascriptInterface
            public void recharge() {
                // Recharge results map to payState 1 or 0. dismissLoading does nothing here when
                // no dialog is tracked.
                PaymentClient payHelper = new PaymentClient(OrderCommonWebActivity.this, new RechargeHelper());
                payHelper.setPayListener(new PaymentClient.PayListener() {

                    @Override
                    public void onPaySuccess() {
                        dismissLoading();
                        payState(1);
                    }

                    @Override
                    public void onPayFailure() {
                        dismissLoading();
                        payState(0);
                    }
                });
                payHelper.pay(UserSession.getUid(), UserSession.getSessionId());
            }

            @JavascriptInterface
            public void addAddress(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    int flag = object.optInt("flag");
                    String operationType = object.optString("operationType");
                    String postHisId = object.optString("postHisID");
                    // optString gives an empty string for a missing key, so an absent or unknown
                    // operationType opens nothing. The chosen address comes back through the
                    // shopping_MailAddress subscribers.
                    if (operationType.equals("add")) {
                        AddressEditActivity.start(OrderCommonWebActivity.this, orderId, postHisId, flag);
                    } else if (operationType.equals("edit")) {
                        AddressListActivity.start(OrderCommonWebActivity.this, orderId, postHisId, flag);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void addPostType(String json) {

                try {
                    JSONObject object = new JSONObject(json);

                    String sendTypeId = object.optString("sendTypeID");
                    int flag = object.optInt("flag");
                    String isInvoice = object.optString("isInvoice");
                    String postHisId = object.optString("postHisID");

                    // The chosen mail type comes back as a SendWayEvent, which selectedMailType
                    // handles.
                    MailTypeActivity.start(OrderCommonWebActivity.this, orderId, sendTypeId, flag, isInvoice, postHisId);

                } catch (Exception e) {
                    Logger.error("wangxiao", TAG + e);
                }
            }
        };

    }

    /**
     * 用余额支付
     */
    private void payByBalance() {
        // The loading dialog stays up until the balance task reports a result; success is posted
        // to the UI thread before payState runs.
        showLoading(getResources().getString(R.string.global_loading));

        BalancePayTask payTask = new BalancePayTask(new BalancePayHelper(UserSession.getUid(), this));
        payTask.setCallback(new BalancePayTask.Callback() {

            @Override
            public void onSuccess() {
                dismissLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payState(1);
                    }
                });
            }

            @Override
            public void onFailure() {
                dismissLoading();
                payState(0);
            }
        });
        payTask.start();
    }

    /**
     * 跳转到订单页面
     */
    private void loadOrderPage() {
        //来源为发票订单时通知已完成订单界面刷新并关闭
        if ("invoiceOrder".equals(source)) {
            EventBus.getDefault().post("回到已完成订单界面 刷新", "reloadFinishedOrder");
            finish();
        } else {
            String url = getUrlForPageFlag(1);
            backToWhere = 1;
            webView.loadUrl(url);
        }
    }

    private void showLoading(String text) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        loadingDialog = LoadingDialogFactory.create(this, text);
        loadingDialog.show();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * 订单标题栏
     */
    @Override
    public ActivityDelegate createTitleBar() {
        titleBar = new OrderTitleBar(this);
        // The close button always finishes; only the left button and the back key go through
        // handleBack.
        titleBar.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return titleBar;
    }

    @Override
    protected void onSetView() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected String webUrl() {
        // A missing pageFlag gives -1, which matches no case, so the URL is null.
        int pageFlag = getIntent().getIntExtra("pageFlag", -1);
        return getUrlForPageFlag(pageFlag);
    }

    @Override
    protected void imageLongClick() {

    }

    @Override
    protected String jsFunction() {
        return "JavaScriptInterface";
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The web view is hidden before the base class destroys the activity.
        if (webView != null)
            webView.setVisibility(View.GONE);
        super.onDestroy();
    }

    /**
     * 根据回退条件做不同的处理
     */
    private void handleBack() {
        // backToWhere 1 closes the screen directly; 2 opens the course center and then closes.
        // Otherwise back walks the web history and closes once the history is used up. Example:
        // openFinishedOrder(ctx, id, 1) makes back close even after links were followed.
        if (1 == backToWhere) {
            finish();
            return;
        } else if (2 == backToWhere) {
            openCourseCenter();
            finish();
            return;
        }

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }

    /**
     * 打开选课中心
     */
    private void openCourseCenter() {
        Intent courseIntent = new Intent(this, AllCourseWebActivity.class);
        courseIntent.putExtra("title", "选课中心");
        startActivity(courseIntent);
    }

    /**
     * Reads the order id from the intent for each known flag and returns null for any other flag.
     * Cases 1 to 3 add it as the orderID parameter of the shared OrderH5Page constant and ask
     * OrderUrlProvider for the full address; case 4 returns the url extra unchanged.
     */
    public String getUrlForPageFlag(int pageFlag) {
        String url = null;

        switch (pageFlag) {
            case 1:
                // Only the finished order page takes backToWhere from the intent; it defaults to
                // -1.
                backToWhere = getIntent().getIntExtra("backToWhere", -1);
                orderId = getIntent().getStringExtra("orderID");
                // 已完成订单地址
                OrderH5Page.FINISHED_ORDER_H5.addParam("orderID", orderId);
                url = OrderUrlProvider.getInstance().getUrl(OrderH5Page.FINISHED_ORDER_H5);
                break;
            case 2:
                orderId = getIntent().getStringExtra("orderID");
                // 确认订单地址参数
                OrderH5Page.CONFIRM_ORDER_H5.addParam("orderID", orderId);
                url = OrderUrlProvider.getInstance().getUrl(OrderH5Page.CONFIRM_ORDER_H5);
                break;
            case 3:
                orderId = getIntent().getStringExtra("orderID");
                OrderH5Page.CHECK_LOGISTICS.addParam("orderID", orderId);
                url = OrderUrlProvider.getInstance().getUrl(OrderH5Page.CHECK_LOGISTICS);
                break;
            case 4:
                orderId = getIntent().getStringExtra("orderID");
                this.pageFlag = getIntent().getIntExtra("pageFlag", -1);
                url = getIntent().getStringExtra("url");
                break;
        }
        return url;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so it follows handleBack instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showBalancePayDialog(final String cousesMoney) {
        final CallDialog callDialog = new CallDialog(this);
        callDialog.show();
        CallDialog.CallDialogHolder holder = callDialog.getHolder();
        // The amount is shown exactly as the page sent it, and the whole message is sized at 18dp.
        String warnContent = "您需要支付的" + cousesMoney + "元将通过账户余额扣除，实际支付金额为0元。";
        SpannableString spanString = new SpannableString(warnContent);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
        spanString.setSpan(span, 0, warnContent.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.setText(spanString);
        holder.confirmButton.setText("完成支付");
        holder.cancelButton.setText("取消");
        holder.cancelButton.setTextColor(Color.parseColor("#000000"));
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callDialog.cancel();
            }
        });
        // Confirming closes the dialog before the balance payment starts.
        callDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.cancel();
                payByBalance();
            }
        });
    }

    /**
     * The three shopping_MailAddress subscribers share one tag and are told apart by the event
     * type: a SendWayEvent, a MailAddressBean or a String.
     */
    @Subscriber(tag = "shopping_MailAddress")
    private void selectedMailType(SendWayEvent sendWay) {
        if (webView != null && sendWay != null) {

            // Copies the chosen mail type into RetSendWayEntity and passes its JSON, as an object
            // literal, to the page's retSendWay function.
            RetSendWayEntity sendWayEntity = new RetSendWayEntity();
            sendWayEntity.setMoney(sendWay.getMoney());
            sendWayEntity.setSendTypeID(sendWay.getSendTypeId());
            sendWayEntity.setSendTypeName(sendWay.getSendTypeName());
            Gson gson = new Gson();
            String param = gson.toJson(sendWayEntity);
            webView.loadUrl("javascript:retSendWay(" + param + ")");
        }
    }

    @Subscriber(tag = "shopping_MailAddress")
    private void selectedMailAddress(MailAddressBean mailAddress) {
        if (webView != null && mailAddress != null) {
            // Passes the chosen address to the page's retPostHis function as a JSON literal.
            RetPostHisEntity postHisEntity = new RetPostHisEntity();
            postHisEntity.setAddress(mailAddress.getFullAddress());
            postHisEntity.setPhone(mailAddress.getMobile());
            postHisEntity.setPostHisID(mailAddress.getPostHisId());
            postHisEntity.setUseName(mailAddress.getFullName());
            Gson gson = new Gson();
            String param = gson.toJson(postHisEntity);
            webView.loadUrl("javascript:retPostHis(" + param + ")");
        }
    }

    @Subscriber(tag = "shopping_MailAddress")
    private void selectedMailAddress(String result) {
        // A plain string event makes the page fetch fresh data through a full reload.
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * 收到刷新通知后重新加载页面
     *
     * @param result
     */
    @Subscriber(tag = "reloadFinishedOrder")
    private void reloadFinishedOrder(String result) {
        // Reloads whatever page is current when gotoViewOrder or an invoice payment posts this
        // tag.
        if (webView != null) {
            webView.reload();
        }
    }

    // 支付状态返回
    @Subscriber(tag = "shopping_pay_state")
    private void payState(int payState) {
        // 0 reports failure, reopens the confirm-order page for orderId in a new instance and
        // closes this one. 1 moves on through loadOrderPage. Any other value is ignored.
        switch (payState) {
            case 0:
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                openConfirmOrder(this, orderId);
                finish();
                break;
            case 1:
                loadOrderPage();
                break;
        }
    }

    /**
     * 查看物流
     */
    public static void openLogistics(Context context, String orderID) {
        // pageFlag 3 selects the logistics page.
        Intent intent = new Intent(context, OrderCommonWebActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("pageFlag", 3);
        context.startActivity(intent);
    }

    /**
     * 跳转到已完成订单界面
     *
     * @param backToWhere 点击返回按钮回到哪个界面
     */
    public static void openFinishedOrder(Context context, String orderID, int backToWhere) {
        // pageFlag 1 selects the finished order page; getUrlForPageFlag reads backToWhere from
        // this intent.
        Intent intent = new Intent(context, OrderCommonWebActivity.class);
        intent.putExtra("backToWhere", backToWhere);
        intent.putExtra("orderID", orderID);
        intent.putExtra("pageFlag", 1);
        context.startActivity(intent);
    }

    /**
     * 跳转到确认订单界面
     */
    public static void openConfirmOrder(Context context, String orderID) {
        // pageFlag 2 selects the confirm-order page, which keeps the default back behavior.
        Intent intent = new Intent(context, OrderCommonWebActivity.class);
        intent.putExtra("orderID", orderID);
        intent.putExtra("pageFlag", 2);
        context.startActivity(intent);
    }

    /**
     * 打开订单内容
     *
     * @param url     跳转连接
     * @param orderId
     */
    public static void openUrl(Context context, String url, String orderId) {
        // pageFlag 4 loads the url as given; shouldOverrideUrlLoading uses this launcher for
        // same-host links.
        Intent intent = new Intent(context, OrderCommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("orderID", orderId);
        intent.putExtra("pageFlag", 4);
        context.startActivity(intent);
    }

}
