/*
 * Base for a dialog animation: subclasses supply the animators for a view, and start plays them
 * together in a fresh AnimatorSet.
 */
package com.obdera.accmobile.scan.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * 一个对话框动画：animators给出作用在view上的各个动画，start时一起播放，默认300毫秒
 */
public abstract class AnimationBuilder {

    private long duration = 300;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators(view));
        // The set's duration applies to every child animation, so setDuration must be called
        // before start to take effect.
        set.setDuration(duration);
        set.start();
    }

    protected abstract Animator[] animators(View view);
}
