/*
 * Pull-to-refresh header shared by XListView and EListView. The host list passes every touch event
 * to onTouchEvent(): moves while the list is at the top grow the header by half the finger
 * distance. A release then either snaps it to the refresh height and runs the refresh callback, or
 * collapses it. stop() returns to the normal state and, when a time key is set, saves the current
 * time in private preferences and shows it.
 */
package com.obdera.baseui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表的下拉刷新头：列表在顶部时手指下拉拉出，松手时超过刷新高度就开始刷新，stop()后收起。
 * 给出key时显示并记录该列表上次刷新的时间。
 */
class RefreshHeader {

    private static final int NORMAL = 0;
    /**
     * Set on a release past the threshold; while in this state, moves and releases are not
     * consumed.
     */
    private static final int REFRESHING = 1;

    /**
     * Package-visible so the host list can add it as a header view.
     */
    final LinearLayout view;
    private final TextView hintText;
    private final TextView timeText;
    /**
     * Both the release threshold and the resting height while refreshing: 60dp, e.g. 180px at
     * density 3.
     */
    private final int refreshHeight;
    /**
     * Current header height in pixels; setHeight() keeps it at 0 or above.
     */
    private int height;
    private int state = NORMAL;
    /**
     * Raw screen Y of the last event, so drags are measured independently of list scrolling.
     */
    private float lastY;
    private String timeKey;

    RefreshHeader(Context context) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        hintText = new TextView(context);
        hintText.setTextColor(context.getResources().getColor(R.color.refresh_header_text));
        timeText = new TextView(context);
        timeText.setTextColor(context.getResources().getColor(R.color.refresh_header_text));
        timeText.setTextSize(12);
        view.addView(hintText);
        view.addView(timeText);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setHeight(0);
    }

    /** 刷新时间记在key下 */
    void setTimeKey(String key) {
        timeKey = key;
        String time = preferences().getString(key, null);
        // Empty text when nothing has been stored under the key yet.
        timeText.setText(time == null ? "" : view.getContext().getString(R.string.refresh_last_time, time));
    }

    /**
     * 处理列表的触摸事件，返回true表示事件用于下拉
     */
    boolean onTouchEvent(MotionEvent ev, boolean atTop, Runnable onRefresh) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down is only recorded, never consumed, so the list still receives it.
                lastY = ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Upward moves are accepted while the header is open, so the user can push it
                // closed before releasing.
                if (state == NORMAL && atTop && (height > 0 || dy > 0)) {
                    // Halving gives resistance: a 100px drag adds 50px. A negative dy shrinks the
                    // header, and setHeight() clamps it at 0.
                    setHeight(height + (int) (dy / 2));
                    hintText.setText(height > refreshHeight ? R.string.refresh_release : R.string.refresh_pull);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == NORMAL && height > 0) {
                    // Strictly greater, so a release exactly at the threshold collapses the
                    // header.
                    if (height > refreshHeight) {
                        state = REFRESHING;
                        setHeight(refreshHeight);
                        hintText.setText(R.string.refresh_loading);
                        // The callback runs synchronously on the touch event; the header stays
                        // open until stop().
                        onRefresh.run();
                    } else {
                        setHeight(0);
                    }
                    // Consumes the release, so the list does not treat it as a tap.
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** 刷新结束，收起刷新头并记下时间 */
    void stop() {
        state = NORMAL;
        setHeight(0);
        if (timeKey != null) {
            // Month-day hour:minute of the moment the refresh ended.
            String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
            preferences().edit().putString(timeKey, time).apply();
            // Reads the key back so the shown time updates.
            setTimeKey(timeKey);
        }
    }

    private void setHeight(int newHeight) {
        height = Math.max(newHeight, 0);
        // AbsListView params are needed because the view lives inside a list; height 0 hides it.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }

    private SharedPreferences preferences() {
        // One preferences file holds the times for all lists, told apart by key.
        return view.getContext().getSharedPreferences("list_refresh_time", Context.MODE_PRIVATE);
    }
}
