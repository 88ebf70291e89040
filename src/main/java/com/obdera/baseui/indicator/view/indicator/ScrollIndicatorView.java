/*
 * Scrollable tab row that wraps a FixedIndicatorView and hands all tab handling to it; selecting a
 * tab also scrolls so that tab is centred once layout has run.
 */
package com.obdera.baseui.indicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.List;

/**
 * 可横向滑动的标签，选中的标签滚到可见处
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final FixedIndicatorView tabLayout;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new FixedIndicatorView(context);
        // By default tabs keep their own width, so the row can grow beyond the visible width and
        // scroll.
        tabLayout.setSplitAuto(false);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** true时标签平分宽度（不滑动），false时按标签自身宽度排开 */
    public void setSplitAuto(boolean splitAuto) {
        tabLayout.setSplitAuto(splitAuto);
        // fillViewport stretches the inner row to the visible width, which the equal split needs.
        setFillViewport(splitAuto);
    }

    @Override
    public void setTabs(List<View> tabs) {
        tabLayout.setTabs(tabs);
    }

    @Override
    public void setCurrentItem(int position) {
        tabLayout.setCurrentItem(position);
        final View tab = tabLayout.getChildAt(position);
        if (tab != null) {
            // Posted rather than run now, because tabs just added by setTabs() have no position
            // until a layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: a 100px tab at left 500 in a 300px viewport scrolls to 500
                    // - (300 - 100) / 2 = 400; the scroll view clamps values that are negative or
                    // past the end.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public int getCurrentItem() {
        return tabLayout.getCurrentItem();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        tabLayout.setOnTransitionListener(listener);
    }
}
