/*
 * Builds a transition listener that colours tab text by selection state, walking each tab's view
 * tree and setting the colour on every TextView inside it.
 */
package com.obdera.baseui.indicator.view.indicator.transition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.baseui.indicator.view.indicator.Indicator;

/**
 * 生成标签的外观变化：选中的标签文字用一种颜色，其余用另一种
 */
public class TransitionBuilder {

    /**
     * Both arguments are colour values, not resource ids, since they go straight to
     * setTextColor(int).
     */
    public Indicator.OnTransitionListener setColors(final int selectedColor, final int unselectedColor) {
        return new Indicator.OnTransitionListener() {
            @Override
            public void onTransition(View tab, boolean selected) {
                setTextColor(tab, selected ? selectedColor : unselectedColor);
            }
        };
    }

    private static void setTextColor(View view, int color) {
        // TextView is tested first; views that are neither a TextView nor a ViewGroup are left
        // unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextColor(group.getChildAt(i), color);
            }
        }
    }
}
