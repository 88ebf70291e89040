/*
 * Lays out adapter views in one row and scrolls its own content horizontally through scrollTo.
 * fillItems rebuilds every child whenever the adapter is set or reports a change. onMeasure sums
 * the children's natural widths into contentWidth, which scrollTo uses to clamp the offset. Until
 * a move passes the touch slop, taps reach the children's click listeners. After that,
 * onInterceptTouchEvent takes over the gesture and onTouchEvent drags the content.
 */
package com.obdera.accmobile.personal.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列adapter条目的列表，左右拖动滚动，点条目回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private int contentWidth;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change rebuilds all the children.
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts at the left edge.
        scrollTo(0, 0);
        fillItems();
    }

    private void fillItems() {
        // No views are recycled: all children are dropped, and getView is called with a null
        // convertView for every position.
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each child reports its own position, so a tap reaches the AdapterView's
                    // OnItemClickListener with that position and id.
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // addViewInLayout skips a layout request for each child; a single requestLayout
            // follows the loop.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children keep the parent's height only when that height is exact; otherwise each child
        // picks its own height.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An unspecified width lets each child take its natural width, and these widths are
            // summed into contentWidth for the scroll limit.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The view takes the full width it is offered. Its height is the tallest child plus the
        // vertical padding, limited by the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // scrollBy(0, 0) reruns scrollTo at the current offset, pulling the offset back into range
        // if the content has shrunk.
        scrollBy(0, 0);
    }

    /** 只在内容范围内滚动 */
    @Override
    public void scrollTo(int x, int y) {
        // Example: a contentWidth of 500, padding of 10 on each side and a width of 300 give a max
        // of 220. So scrollTo(400) lands at 220 and scrollTo(-5) at 0. Content narrower than the
        // view gives a max of 0, and y always stays 0.
        int max = Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
        super.scrollTo(Math.max(0, Math.min(x, max)), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            lastX = downX;
        }
        // Only a move more than touchSlop away from the down point is intercepted; taps and
        // smaller moves stay with the children.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving left makes lastX minus x positive, so the content scrolls forward.
            // scrollBy goes through the clamped scrollTo.
            scrollBy((int) (lastX - event.getX()), 0);
        }
        lastX = event.getX();
        // Returns true for every event, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so there is never a selected view, and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
