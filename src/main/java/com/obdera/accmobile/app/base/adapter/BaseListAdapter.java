/*
 * Binds a shared list of items to a RecyclerView: subclasses supply one item layout and fill each
 * inflated row from the list entry at its position. The list is held by reference, so whoever owns
 * it changes it and then notifies the adapter.
 */
package com.obdera.accmobile.app.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表界面的适配器基类：数据就是列表界面的dataList，子类给出条目布局并填充一条数据
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final List dataList;

    public BaseListAdapter(Context context, List dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /** 条目布局 */
    protected abstract int getItemLayout();

    /** 把一条数据填到条目视图上 */
    protected abstract void bindItem(View itemView, Object item);

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row; the
        // row is inflated with attachToRoot false because RecyclerView attaches rows itself.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder.itemView, dataList.get(position));
    }
}
