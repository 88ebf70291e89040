/*
 * Lets the user pick a delivery method for an order. start passes the order id, current method id,
 * invoice flag and address id as extras. loadData posts the order id, address id and invoice flag
 * to the GET_SEND_WAY endpoint, parses sendWayList and shows one row per method, ticking the
 * current one. Tapping a row posts that SendWayEvent on the event bus and closes the screen. A
 * failed or unparseable reply shows the error view, whose retry runs loadData again.
 */
package com.obdera.accmobile.shopping.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.shopping.bean.SendWayEvent;
import com.obdera.accmobile.shopping.net.api.OrderH5Page;
import com.obdera.accmobile.shopping.net.api.OrderUrlProvider;
import com.obdera.framework.network.task.StringRequestTask;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择订单的配送方式：列出服务器给出的配送方式，选中的以tag "shopping_MailAddress"发给订单页后关闭
 */
public class MailTypeActivity extends BaseModelActivity {

    private ListView listView;
    /**
     * Replaced wholesale by each successful load. List view positions index straight into it, so
     * the rows and this list must stay in the same order.
     */
    private List<SendWayEvent> sendWays = new ArrayList<SendWayEvent>();

    public static void start(Context context, String orderId, String sendTypeId, int flag, String isInvoice,
                             String postHisId) {
        Intent intent = new Intent(context, MailTypeActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("sendTypeID", sendTypeId);
        intent.putExtra("flag", flag);
        intent.putExtra("isInvoice", isInvoice);
        intent.putExtra("postHisID", postHisId);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.shopping_mail_type);
    }

    @Override
    protected void initData() {
        titleBar.getTitleView().setText("配送方式");
    }

    @Override
    protected void findViews() {
        listView = (ListView) findViewById(R.id.lv_mail_type);
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The posted object is the parsed entry itself, and finish follows at once so the
                // user goes straight back.
                EventBus.getDefault().post(sendWays.get(position), "shopping_MailAddress");
                finish();
            }
        });
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        hideErrorView();
        showLoadingView();
        // Values are set on the shared enum constant just before getParams adds uid and reads the
        // map, so each load sends the current intent's values.
        OrderH5Page.GET_SEND_WAY.addParam("orderID", getIntent().getStringExtra("orderID"));
        OrderH5Page.GET_SEND_WAY.addParam("postHisID", getIntent().getStringExtra("postHisID"));
        OrderH5Page.GET_SEND_WAY.addParam("isInvoice", getIntent().getStringExtra("isInvoice"));
        new StringRequestTask(Request.Method.POST, OrderUrlProvider.getInstance().getUrl(OrderH5Page.GET_SEND_WAY),
                OrderUrlProvider.getInstance().getParams(OrderH5Page.GET_SEND_WAY)) {
            @Override
            public void onSuccess(String response) {
                hideLoadingView();
                // A non-object body or a Gson error is caught as RuntimeException and shown as the
                // error view instead of crashing.
                try {
                    JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                    sendWays = new Gson().fromJson(json.get("sendWayList"), new TypeToken<List<SendWayEvent>>() {
                    }.getType());
                    showSendWays();
                } catch (RuntimeException e) {
                    showErrorView();
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoadingView();
                showErrorView();
            }
        }.execute();
    }

    private void showSendWays() {
        String current = getIntent().getStringExtra("sendTypeID");
        List<String> rows = new ArrayList<String>();
        for (SendWayEvent sendWay : sendWays) {
            // Example: name "Express", money "10" and an id equal to sendTypeID give the row
            // "Express  ¥10  ✓".
            rows.add(sendWay.getSendTypeName() + "  ¥" + sendWay.getMoney()
                    + (sendWay.getSendTypeId().equals(current) ? "  ✓" : ""));
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
