/*
 * Combines three drawables into one state-aware icon for a tool button.
 */
package com.obdera.accmobile.course.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 学习工具的图标：按下、不可用、常态各用一张图
 */
public class ToolIconLoader {

    public static Drawable createIcon(Context context, int normal, int pressed, int disabled) {
        StateListDrawable icon = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so the catch-all empty set
        // must come last. For example, an enabled, unpressed view matches neither earlier entry
        // and gets normal.
        icon.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(pressed));
        icon.addState(new int[]{-android.R.attr.state_enabled}, context.getResources().getDrawable(disabled));
        icon.addState(new int[]{}, context.getResources().getDrawable(normal));
        return icon;
    }
}
