/*
 * Image view that animates between a source rectangle on screen and its own laid-out bounds.
 * transformIn() only sets a flag; the next onLayout with a non-zero size moves the view onto the
 * source rectangle by scale and translation and animates back to identity. transformOut() animates
 * the other way, and both report completion with TRANSFORM_IN or TRANSFORM_OUT. Taps are handed to
 * a PhotoAttacher.
 */
package com.obdera.baseui.picture.imagewidget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.widget.ImageView;

import com.obdera.baseui.picture.imagewidget.PhotoAttacher;

/**
 * 大图控件：从原图的位置和大小平滑放大到铺满（transformIn），或缩回原图位置（transformOut）
 */
public class SmoothPhoto extends ImageView {

    /** 放大完成 */
    public static final int TRANSFORM_IN = 1;
    /** 缩回完成 */
    public static final int TRANSFORM_OUT = 2;
    /**
     * Animation length in milliseconds, used in both directions.
     */
    private static final int DURATION = 300;

    private final PhotoAttacher attacher;
    private OnTransformListener transformListener;
    private int originalX;
    private int originalY;
    private int originalWidth;
    private int originalHeight;
    private boolean transformInPending;

    public SmoothPhoto(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        // Pivot at the top-left corner, so scale plus translation maps the view's corner onto the
        // source rectangle's corner.
        setPivotX(0);
        setPivotY(0);
        // The attacher installs its own touch listener on this view.
        attacher = new PhotoAttacher(this);
    }

    /** 原图在屏幕上的位置和大小 */
    public void setOriginalInfo(int x, int y, int width, int height) {
        // Screen pixels, matching getLocationOnScreen(), which gives the offsets for the
        // translation.
        originalX = x;
        originalY = y;
        originalWidth = width;
        originalHeight = height;
    }

    /** 显示时从原图位置放大 */
    public void transformIn() {
        // Deferred because the view's size and screen position are only known after layout.
        transformInPending = true;
    }

    /** 显示时直接铺满，不做放大 */
    public void hideForTransform() {
        // Clears a pending zoom-in, so the next layout leaves the view at full size.
        transformInPending = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Waits for a real size; layouts before that keep the flag set for a later pass.
        if (transformInPending && getWidth() > 0 && getHeight() > 0) {
            // Cleared before animating, so relayouts during or after the animation do not restart
            // it.
            transformInPending = false;
            // The start pose is set instantly; the animation then returns to scale 1 and no
            // translation, which is the laid-out bounds.
            moveToOriginal();
            animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(DURATION)
                    .setListener(completeListener(TRANSFORM_IN));
        }
    }

    /** 缩回原图位置，完成后回调onTransformComplete(TRANSFORM_OUT) */
    public void transformOut() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Example: a view 1080px wide at screen x 0 shrinking to a 270px source at x 100 gets
        // scaleX 0.25 and translationX 100.
        animate().scaleX(scale(originalWidth, getWidth())).scaleY(scale(originalHeight, getHeight()))
                .translationX(originalX - location[0]).translationY(originalY - location[1])
                .setDuration(DURATION).setListener(completeListener(TRANSFORM_OUT));
    }

    private void moveToOriginal() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        setScaleX(scale(originalWidth, getWidth()));
        setScaleY(scale(originalHeight, getHeight()));
        setTranslationX(originalX - location[0]);
        setTranslationY(originalY - location[1]);
    }

    /**
     * Ratio of source size to full size; returns 1 when either is zero, which avoids dividing by
     * zero and collapsing the view.
     */
    private static float scale(int original, int full) {
        return full == 0 || original == 0 ? 1 : (float) original / full;
    }

    /**
     * A new listener is attached per animation; onAnimationEnd also runs when an animation is
     * cancelled, so completion is reported then too.
     */
    private Animator.AnimatorListener completeListener(final int whichView) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (transformListener != null) {
                    transformListener.onTransformComplete(whichView);
                }
            }
        };
    }

    public void setOnViewTapListener(PhotoAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    public void setOntransformListener(OnTransformListener listener) {
        transformListener = listener;
    }

    public interface OnTransformListener {
        void onTransformComplete(int whichView);
    }
}
