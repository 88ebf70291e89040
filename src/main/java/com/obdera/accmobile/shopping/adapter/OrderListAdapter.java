/*
 * Shows a list of orders and reports button taps as numeric click types. The adapter keeps its own
 * list, which setData, addData, clear and removeItem change before refreshing the view. Binding
 * works out paid from payStatus and sets the status and pay button text to match. Every tap hands
 * the listener the view, position, click type and the adapter's live list.
 */
package com.obdera.accmobile.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.shopping.bean.myorder.OrderListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表：订单名、时间、金额、支付状态，和各操作按钮。
 * 按钮的clickType：1 查看物流，3 查看订单（已支付），6 立即支付（未支付），4 去选课，5 删除订单
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.Holder> {

    private final Context context;
    /**
     * Owned by the adapter: the constructor and setters copy entries in, so later changes to a
     * caller's list do not show here.
     */
    private final List<OrderListBean> orderList = new ArrayList<OrderListBean>();
    private OrderItemClickListener listener;

    public OrderListAdapter(Context context, List<OrderListBean> orderList) {
        this.context = context;
        this.orderList.addAll(orderList);
    }

    public void setOnItemClickListener(OrderItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<OrderListBean> data) {
        orderList.clear();
        orderList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<OrderListBean> data) {
        orderList.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        orderList.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored, so a stale position cannot throw.
        if (position >= 0 && position < orderList.size()) {
            orderList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.shopping_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OrderListBean order = orderList.get(position);
        // Any non-zero payStatus counts as paid. Example: 0 gives "待支付" with click type 6, while 2
        // gives "已支付" with click type 3.
        boolean paid = order.getPayStatus() != 0;
        holder.name.setText(order.getOrderName());
        holder.time.setText(order.getCreateTime());
        holder.money.setText("¥" + order.getMoney());
        holder.status.setText(paid ? "已支付" : "待支付");
        holder.pay.setText(paid ? "查看订单" : "立即支付");
        bind(holder.logistics, position, 1);
        bind(holder.pay, position, paid ? 3 : 6);
        bind(holder.course, position, 4);
        bind(holder.delete, position, 5);
    }

    /**
     * A new listener is set on each bind, so a recycled holder reports its current position and
     * type. The listener field is read at tap time, so setting it after binding still works.
     */
    private void bind(View button, final int position, final int clickType) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The adapter's own list is passed, not a copy. pos indexes into it, and any
                    // change the receiver makes alters the adapter's data without refreshing the
                    // view.
                    listener.onClick(v, position, clickType, orderList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public interface OrderItemClickListener {
        void onClick(View v, int pos, int clickType, List<OrderListBean> orderList);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;
        final TextView money;
        final TextView status;
        final TextView logistics;
        final TextView pay;
        final TextView course;
        final TextView delete;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_order_name);
            time = (TextView) view.findViewById(R.id.tv_order_time);
            money = (TextView) view.findViewById(R.id.tv_order_money);
            status = (TextView) view.findViewById(R.id.tv_order_status);
            logistics = (TextView) view.findViewById(R.id.tv_order_logistics);
            pay = (TextView) view.findViewById(R.id.tv_order_pay);
            course = (TextView) view.findViewById(R.id.tv_order_course);
            delete = (TextView) view.findViewById(R.id.tv_order_delete);
        }
    }
}
