/*
 * Dialog entrance animations; each constant returns a new AnimationBuilder from getAnimator.
 */
package com.obdera.accmobile.scan.view.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * CustomDialog显示时的动画
 */
public enum DialogAnimation {

    /** 从屏幕底部滑入并淡入 */
    SlideBottom {
        @Override
        public AnimationBuilder getAnimator() {
            return new AnimationBuilder() {
                @Override
                protected Animator[] animators(View view) {
                    // The view starts one full screen height below its final place, for example
                    // 1920 pixels down on a 1920-pixel-tall screen, so it slides in from off
                    // screen while fading in.
                    float height = view.getResources().getDisplayMetrics().heightPixels;
                    return new Animator[] {ObjectAnimator.ofFloat(view, "translationY", height, 0),
                            ObjectAnimator.ofFloat(view, "alpha", 0, 1)};
                }
            };
        }
    };

    public abstract AnimationBuilder getAnimator();
}
