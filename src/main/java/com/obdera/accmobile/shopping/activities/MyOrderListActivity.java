/*
 * Shows the user's orders as a paged pull-to-refresh list and sends each row action to another
 * screen or to a delete request. findViews attaches the list and fires the first load. Refresh and
 * load-more both go through loadOrders, which keeps the request offset in pageOffset and, by a
 * pageFlag of 2 or 1, replaces or appends the adapter's rows. Row clicks reach the adapter
 * listener with a click type that picks logistics, the confirm or finished order page, the course
 * center, or a confirmed delete.
 */
package com.obdera.accmobile.shopping.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Toast;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.app.ui.ModelApplication;
import com.obdera.accmobile.course.ui.AllCourseWebActivity;
import com.obdera.accmobile.personal.view.CallDialog;
import com.obdera.accmobile.shopping.adapter.OrderListAdapter;
import com.obdera.accmobile.shopping.bean.myorder.AllOrderEntity;
import com.obdera.accmobile.shopping.bean.myorder.OrderListBean;
import com.obdera.accmobile.shopping.request.OrderApi;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.utils.NetworkUtil;
import com.obdera.framework.utils.ToastUtil;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderListActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    private LRecyclerView orderListView;
    /**
     * Backing list handed to the adapter when it is built; loadOrders later reassigns this field
     * to each page it receives.
     */
    private List<OrderListBean> orderList = new ArrayList<OrderListBean>();
    private OrderListAdapter orderAdapter;
    private LRecyclerViewAdapter wrapAdapter;
    /**
     * Offset sent to the order API. A refresh resets it to 1 and each load-more raises it by 5
     * before the request, so successive load-mores send 6, 11, 16.
     */
    private int pageOffset = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.shopping_fragment_my_order_list);
    }

    @Override
    protected void init() {
        // The adapter and wrapAdapter are built here and must exist before findViews attaches
        // wrapAdapter to the list view.
        orderAdapter = new OrderListAdapter(this, orderList);
        orderAdapter.setOnItemClickListener(new OrderListAdapter.OrderItemClickListener() {
            @Override
            public void onClick(View v, int pos, int clickType, List<OrderListBean> orderList) {
                // Type 1 opens logistics, 3 and 6 share one branch by fall-through, 4 opens the
                // course center and 5 asks to delete; any other type is ignored.
                switch (clickType) {
                    case 1:
                        // 查看物流
                        OrderCommonWebActivity.openLogistics(MyOrderListActivity.this, orderList.get(pos).getOrderID());
                        break;
                    case 3:
                        // 确认订单
                    case 6:
                        //立即支付确认订单
                        if (orderList.get(pos).getPayStatus() == 0) {
                            OrderCommonWebActivity.openConfirmOrder(MyOrderListActivity.this, orderList.get(pos).getOrderID());
                        } else {
                            OrderCommonWebActivity.openFinishedOrder(MyOrderListActivity.this,
                                    orderList.get(pos).getOrderID(), 1);
                        }
                        break;
                    case 4:
                        // 打开选课中心
                        openCourseCenter();
                        break;
                    case 5:
                        // 删除订单
                        confirmDeleteOrder(pos, orderList.get(pos).getOrderID());
                        break;
                }
            }
        });
        // Wraps the order adapter so the LRecyclerView can place its refresh header and load-more
        // footer around the rows.
        wrapAdapter = new LRecyclerViewAdapter(orderAdapter);
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("我的订单");
        titleBar.getRightButton().setText("在线客服");
        orderListView = (LRecyclerView) findViewById(R.id.lrv_my_order_list);
        orderListView.setAdapter(wrapAdapter);
        orderListView.setLayoutManager(new LinearLayoutManager(this));
        orderListView.setRefreshProgressStyle(2);
        // Footer texts for the loading, no-more and network-error states, in that order.
        orderListView.setFooterViewHint("拼命加载中", "已经全部为你呈现了",
                "网络不给力啊，点击再试一次吧");
        orderListView.setFooterViewColor(R.color.text_black3_color, R.color.text_black3_color,
                R.color.text_line_color);

        orderListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }
        });

        orderListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreOrders();
            }
        });

        // The first load is a refresh (pageFlag 2); the loading view stays up until a response
        // arrives or the network check hides it.
        showLoadingView();
        loadOrders(pageOffset, 2);

    }

    @Override
    protected void setListeners() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button opens ChatWebActivity with no extras.
                Intent chatIntent = new Intent(MyOrderListActivity.this, ChatWebActivity.class);
                startActivity(chatIntent);
            }
        });
    }

    @Override
    protected void updateUI() {

    }

    private void refreshOrders() {
        loadOrders(pageOffset, 2);
    }

    private void loadMoreOrders() {
        loadOrders(pageOffset, 1);
    }

    /**
     * 加载订单列表的方法
     *
     * @param offSet
     * @param pageFlag 1 加载更多 2 刷新
     */
    private void loadOrders(final int offSet, final int pageFlag) {
        // 判断网络是否可用
        if (!NetworkUtil.isNetworkAvailable(ModelApplication.appContext)) {
            // With no network, no request is sent and pageOffset is left as it was. The list's
            // refresh state is ended; a load-more only shows a toast, while a refresh shows the
            // error view with a retry action.
            hideLoadingView();
            orderListView.refreshComplete(10);
            if (pageFlag == 1) {
                Toast.makeText(context, "暂无网络", Toast.LENGTH_SHORT).show();
            } else {
                showRetryView();
            }
        } else {
            // The offset is set before the request is sent: a load-more sends offSet + 5 and a
            // refresh sends 1. Example: a refresh sends 1, then two load-mores send 6 and 11.
            if (1 == pageFlag) {
                pageOffset = offSet + 5;
            } else {
                pageOffset = 1;
            }
            OrderApi.getOrderList(String.valueOf(pageOffset), new ResponseCallback() {
                @Override
                public void onResponse(ResponseData responseData) {
                    //移除空页面
                    hideLoadingView();
                    //刷新
                    orderListView.refreshComplete(10);
                    // The no-more flag is cleared first so that each response decides it again
                    // below.
                    orderListView.setNoMore(false);

                    if (responseData.isSuccess()) {
                        // An empty response list shows the "no orders" error with retry, whatever
                        // the pageFlag.
                        if (responseData.getList().size() <= 0) {
                            Toast.makeText(context, "暂无订单数据", Toast.LENGTH_SHORT).show();
                            errorView.setErrorText("暂无订单");
                            showErrorView();
                            showRetryView();
                        } else {
                            // Only the first element is read, cast to AllOrderEntity; a null
                            // entity or a code other than 1 leads to the retry view.
                            AllOrderEntity allOrderEntity = (AllOrderEntity) responseData.getList().get(0);
                            if (allOrderEntity != null && allOrderEntity.getCode() == 1) {
                                orderList = allOrderEntity.getOrderList();
                                if (orderList != null && orderList.size() > 0) {
                                    hideErrorView();
                                    // A page with fewer than five orders is treated as the last
                                    // one, so the footer stops offering more.
                                    if (orderList.size() < 5) {
                                        orderListView.setNoMore(true);
                                    }
                                    // A load-more appends to the rows already shown; a refresh
                                    // replaces them.
                                    if (pageFlag == 1) {
                                        orderAdapter.addData(orderList);
                                    } else {
                                        orderAdapter.setData(orderList);
                                    }
                                } else {
                                    // An empty page on refresh clears the list and shows the error
                                    // view; on load-more it only marks the end of the list.
                                    if (pageFlag == 2) {
                                        orderAdapter.clear();
                                        errorView.setErrorText("暂无订单");
                                        showErrorView();
                                        showRetryView();
                                    } else {
                                        orderListView.setNoMore(true);
                                    }
                                }
                            } else {
                                showRetryView();
                            }
                        }
                    } else {
                        showRetryView();
                    }
                }
            });
        }
    }

    // 点击重试刷新网络
    private void showRetryView() {
        // The retry action always runs a refresh, which resets pageOffset to 1, even when the
        // failed load was a load-more.
        showErrorView();
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshOrders();
            }
        });
    }

    /**
     * 删除订单
     *
     * @param orderId
     * @param position
     */
    private void deleteOrder(String orderId, final int position) {
        // 判断网络是否可用
        if (!NetworkUtil.isNetworkAvailable(ModelApplication.appContext)) {
            // With no network the delete is not sent and the row stays.
            Toast.makeText(context, "删除失败，暂无网络", Toast.LENGTH_SHORT).show();
        } else {
            OrderApi.deleteOrder(orderId, new ResponseCallback() {
                @Override
                public void onResponse(ResponseData responseData) {
                    // The delete counts as done only when the first element of the response list
                    // is the string "1". The row is then removed at the position captured when the
                    // dialog opened.
                    if (responseData.isSuccess() && responseData.getList().size() > 0) {
                        Object flagDelete = responseData.getList().get(0);
                        if ("1".equals(flagDelete)) {
                            orderAdapter.removeItem(position);
                            ToastUtil.showToast(ModelApplication.appContext, "删除成功");
                        } else {
                            ToastUtil.showToast(ModelApplication.appContext, "删除失败,刷新重试");
                        }
                    } else {
                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 是否删除
     */
    private void confirmDeleteOrder(final int position, final String orderId) {
        final CallDialog callDialog = new CallDialog(this);
        callDialog.show();
        CallDialog.CallDialogHolder holder = callDialog.getHolder();
        // The message is a title, two line breaks, then a note. The title span covers indices 0 to
        // 7 at 18dp. The note span starts at index 8, the second break, and runs to the end at
        // 12dp, so the first break gets no size span.
        String warnContent = "确认删除订单？" + "\n" + "\n" + "删除后将无法恢复，请谨慎操作";
        SpannableString spanString = new SpannableString(warnContent);
        AbsoluteSizeSpan titleSpan = new AbsoluteSizeSpan(18, true);
        spanString.setSpan(titleSpan, 0, "确认删除订单？".length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan noteSpan = new AbsoluteSizeSpan(12, true);
        spanString.setSpan(noteSpan, "确认删除订单？".length() + 1, warnContent.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.setText(spanString);
        holder.confirmButton.setText("确定");
        holder.confirmButton.setTextColor(Color.parseColor("#000000"));
        holder.cancelButton.setText("取消");
        // The dialog is shown before its content is filled in. Only confirm gets a listener here:
        // it closes the dialog and then sends the delete.
        callDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.cancel();
                deleteOrder(orderId, position);
            }
        });
    }

    /**
     * 打开选课中心
     */
    private void openCourseCenter() {
        Intent courseIntent = new Intent(this, AllCourseWebActivity.class);
        courseIntent.putExtra("title", "选课中心");
        startActivity(courseIntent);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Static launcher; the activity reads no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyOrderListActivity.class);
        context.startActivity(starter);
    }

}
