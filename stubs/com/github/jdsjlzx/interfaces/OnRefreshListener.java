/*
 * Stand-in for the jdsjlzx LRecyclerView library (com.github.jdsjlzx), which no registry serves:
 * the pull-to-refresh listener.
 */
package com.github.jdsjlzx.interfaces;

/** 下拉刷新（或 forceToRefresh）开始时回调 */
public interface OnRefreshListener {
    void onRefresh();
}
