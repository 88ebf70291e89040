/*
 * Callback that receives the data item of a tapped list row.
 */
package com.obdera.accmobile.player.viewmodel.listener;

/**
 * 列表条目的点击
 */
public interface ItemClickListener<T> {

    void onItemClick(T item);
}
