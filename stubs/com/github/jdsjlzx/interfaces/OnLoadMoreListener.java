/*
 * Stand-in for the jdsjlzx LRecyclerView library (com.github.jdsjlzx), which no registry serves:
 * the load-more listener.
 */
package com.github.jdsjlzx.interfaces;

/** 列表滑到底、还有更多时回调 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
