/*
 * ExpandableListView with a pull-down refresh header as its first row. Touches go to the header
 * first when a refresh listener is set, and the header calls onRefresh() when released past its
 * threshold. stopRefresh() collapses it again.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新的ExpandableListView
 */
public class EListView extends ExpandableListView {

    private final RefreshHeader header;
    private OnRefreshListener refreshListener;

    public EListView(Context context) {
        this(context, null);
    }

    public EListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new RefreshHeader(context);
        // The header is not selectable and occupies flat position 0, ahead of the groups.
        addHeaderView(header.view, null, false);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void stopRefresh() {
        header.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // atTop is true when the header row is the first visible one; if the header consumes the
        // event, the list's own scrolling is skipped.
        if (refreshListener != null
                && header.onTouchEvent(ev, getFirstVisiblePosition() == 0, new Runnable() {
                    @Override
                    public void run() {
                        refreshListener.onRefresh();
                    }
                })) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
