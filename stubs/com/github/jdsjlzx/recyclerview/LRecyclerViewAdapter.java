/*
 * Stand-in for the jdsjlzx LRecyclerView library (com.github.jdsjlzx), which no registry serves:
 * the adapter that wraps the app's adapter with the refresh header, footer views and the
 * load-more footer. Written from the app's callers.
 */
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装 adapter：位置 0 是 {@link LRecyclerView} 的刷新头，然后是被包装 adapter 的条目、
 * addFooterView 加入的尾部 View，最后是加载更多的尾部（开启加载更多时）。
 * 被包装 adapter 的数据变化会转成本 adapter 的刷新。
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> footerViews = new ArrayList<>();
    private View refreshHeader;
    private View loadMoreFooter;
    private OnItemClickListener onItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    void setRefreshHeader(View view) {
        refreshHeader = view;
        notifyDataSetChanged();
    }

    void setLoadMoreFooter(View view) {
        loadMoreFooter = view;
        notifyDataSetChanged();
    }

    int getContentCount() {
        return innerAdapter.getItemCount();
    }

    private int getHeaderCount() {
        return refreshHeader == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + innerAdapter.getItemCount() + footerViews.size()
                + (loadMoreFooter == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - getHeaderCount();
        if (index < 0) {
            return TYPE_REFRESH_HEADER;
        }
        if (index < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(index);
        }
        index -= innerAdapter.getItemCount();
        return index < footerViews.size() ? TYPE_FOOTER + index : TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return new FixedViewHolder(refreshHeader);
        }
        if (viewType == TYPE_LOAD_MORE_FOOTER) {
            return new FixedViewHolder(loadMoreFooter);
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            return new FixedViewHolder(footerViews.get(viewType - TYPE_FOOTER));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int index = position - getHeaderCount();
        if (index < 0 || index >= innerAdapter.getItemCount()) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, index);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition() - getHeaderCount();
                    if (clicked >= 0 && clicked < innerAdapter.getItemCount()) {
                        onItemClickListener.onItemClick(v, clicked);
                    }
                }
            });
        }
    }

    /** 刷新头、尾部 View 用的 ViewHolder，View 由调用方给出 */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(view);
        }
    }
}
