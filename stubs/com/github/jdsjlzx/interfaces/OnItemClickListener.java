/*
 * Stand-in for the jdsjlzx LRecyclerView library (com.github.jdsjlzx), which no registry serves:
 * the item-click listener of LRecyclerViewAdapter.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

/** 条目点击；position 是被包装的 adapter 中的位置（不含刷新头） */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
