/*
 * ListView with pull-down refresh through a shared RefreshHeader and pull-up load-more. Each touch
 * goes first to the header when pull refresh is enabled and a listener is set. If the header does
 * not consume it, a release while the last row is visible calls onLoadMore(), and then normal list
 * handling runs.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载更多的ListView。第一行是刷新头，数据从position 1开始。
 */
public class XListView extends ListView {

    private final RefreshHeader header;
    private OnRefreshListener refreshListener;
    /**
     * Both flags are read on every touch, so they can be toggled at any time.
     */
    private boolean pullRefreshEnable = true;
    /**
     * Off by default; load-more only fires once it is enabled.
     */
    private boolean pullLoadEnable;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new RefreshHeader(context);
        addHeaderView(header.view, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * @param keys keys[0]为记录上次刷新时间的key
     */
    public void setRefreshListener(OnRefreshListener listener, String[] keys) {
        refreshListener = listener;
        // Without keys, no refresh time is stored or shown.
        if (keys != null && keys.length > 0) {
            header.setTimeKey(keys[0]);
        }
    }

    public void stopRefresh() {
        header.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // atTop uses the first visible position, which is the header row at index 0.
        if (pullRefreshEnable && refreshListener != null
                && header.onTouchEvent(ev, getFirstVisiblePosition() == 0, new Runnable() {
                    @Override
                    public void run() {
                        refreshListener.onRefresh();
                    }
                })) {
            return true;
        }
        // getCount() includes the header row: with 10 data rows it is 11, so this fires when
        // position 10 is visible. It fires on every such release.
        if (pullLoadEnable && refreshListener != null && ev.getAction() == MotionEvent.ACTION_UP
                && getLastVisiblePosition() == getCount() - 1) {
            refreshListener.onLoadMore();
        }
        // The superclass still runs after load-more, so scrolling and flinging behave normally.
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
