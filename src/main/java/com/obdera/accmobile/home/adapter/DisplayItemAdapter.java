/*
 * RecyclerView adapter that shows a list of DisplayItem objects. It hands view creation to
 * DisplayItemHolderFactory and binding to each holder's bind(). There is only one view type, so
 * viewType is ignored. The list is held by reference, so callers that change it must notify the
 * adapter.
 */
package com.obdera.accmobile.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.obdera.accmobile.home.entity.DisplayItem;
import com.obdera.accmobile.home.holder.DisplayItemHolderFactory;

import java.util.List;

/**
 * 首页展示项列表的适配器，条目由DisplayItemHolderFactory创建
 */
public class DisplayItemAdapter extends RecyclerView.Adapter<DisplayItemHolderFactory.DisplayItemHolder> {

    private final DisplayItemHolderFactory holderFactory;
    private final List<DisplayItem> items;

    public DisplayItemAdapter(DisplayItemHolderFactory holderFactory, List<DisplayItem> items) {
        this.holderFactory = holderFactory;
        this.items = items;
    }

    @Override
    public DisplayItemHolderFactory.DisplayItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holderFactory.createHolder(parent);
    }

    @Override
    public void onBindViewHolder(DisplayItemHolderFactory.DisplayItemHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
