/*
 * Adapts a list of CourseItem rows to a RecyclerView, handing layout and binding for each row type
 * to ViewTypeFactory.
 */
package com.obdera.accmobile.coursefree.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obdera.accmobile.coursefree.entity.CourseItem;
import com.obdera.accmobile.coursefree.factory.ViewTypeFactory;

import java.util.List;

/**
 * 选课中心的列表：每行按CourseItem的type由ViewTypeFactory给出布局和显示方式。
 * 列表为调用方的那一个（不复制），调用方改了它再refresh()。
 */
public class CourseClassAdapter extends RecyclerView.Adapter<ViewTypeFactory.ItemHolder> {

    private final ViewTypeFactory factory;
    private List<CourseItem> items;

    /**
     * @param from 打开列表的来源，调用方都传空串，不影响显示
     */
    public CourseClassAdapter(ViewTypeFactory factory, List<CourseItem> items, String from) {
        this.factory = factory;
        this.items = items;
    }

    public void setItems(List<CourseItem> items) {
        // Does not notify the view; call refresh() after swapping the list.
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, which RecyclerView hands to onCreateViewHolder.
        // Holders are therefore reused only among rows of the same type.
        return items.get(position).getType();
    }

    @Override
    public ViewTypeFactory.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factory.createHolder(viewType,
                LayoutInflater.from(parent.getContext()).inflate(factory.getLayout(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewTypeFactory.ItemHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
}
