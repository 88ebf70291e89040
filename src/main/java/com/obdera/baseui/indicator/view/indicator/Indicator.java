/*
 * Tab-row contract driven by IndicatorPresenter; FixedIndicatorView and ScrollIndicatorView
 * implement it, and ViewPager page changes arrive through setCurrentItem().
 */
package com.obdera.baseui.indicator.view.indicator;

import android.view.View;

import java.util.List;

/**
 * 一排标签，由{@link IndicatorPresenter}与ViewPager联动
 */
public interface Indicator {

    /** 换上新的一组标签 */
    void setTabs(List<View> tabs);

    /** 选中第position个标签，其余标签取消选中 */
    void setCurrentItem(int position);

    /**
     * Last index passed to setCurrentItem(); IndicatorPresenter compares against it to skip
     * repeated selections.
     */
    int getCurrentItem();

    /** 标签选中与否时的外观变化 */
    void setOnTransitionListener(OnTransitionListener listener);

    interface OnTransitionListener {
        void onTransition(View tab, boolean selected);
    }
}
