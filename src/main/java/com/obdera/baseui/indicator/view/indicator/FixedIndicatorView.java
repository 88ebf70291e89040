/*
 * Horizontal tab row: setTabs() replaces all children, sized equally or by their own width, then
 * re-applies the stored selection. setCurrentItem() marks one child selected and passes every tab
 * through the transition listener.
 */
package com.obdera.baseui.indicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 横排的标签，默认平分宽度
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private OnTransitionListener transitionListener;
    /**
     * Read only when tabs are added, so a change affects the next setTabs() call.
     */
    private boolean splitAuto = true;
    /**
     * Kept across setTabs() so a new set of tabs keeps the same selected index; if it is beyond
     * the child count, no tab is selected.
     */
    private int currentItem;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** true时标签平分宽度，false时按标签自身宽度排开 */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
    }

    @Override
    public void setTabs(List<View> tabs) {
        removeAllViews();
        for (View tab : tabs) {
            // Width 0 with weight 1 splits the row evenly; for example, 4 tabs in a 400px row get
            // 100px each.
            LayoutParams params = splitAuto
                    ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(tab, params);
        }
        setCurrentItem(currentItem);
    }

    @Override
    public void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            // Every tab is updated, not only the old and new ones, so states stay consistent after
            // tabs are replaced.
            tab.setSelected(i == position);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i == position);
            }
        }
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transitionListener = listener;
        // Re-applying the selection lets a new listener style all existing tabs at once.
        setCurrentItem(currentItem);
    }
}
