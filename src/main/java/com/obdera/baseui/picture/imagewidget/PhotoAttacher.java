/*
 * Turns an ImageView's touches into single-tap callbacks: a GestureDetector receives every touch
 * through an OnTouchListener, and confirmed single taps go to the listener with the touch
 * coordinates. The listener can be set or swapped after construction.
 */
package com.obdera.baseui.picture.imagewidget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 给图片控件加上单击识别，单击时回调OnViewTapListener
 */
public class PhotoAttacher {

    private OnViewTapListener viewTapListener;

    /**
     * Installs its own touch listener, replacing any touch listener already on the image view.
     */
    public PhotoAttacher(final ImageView imageView) {
        final GestureDetector detector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Claiming ACTION_DOWN is needed for the detector to see the rest of the
                        // gesture and recognise taps.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (viewTapListener != null) {
                            viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                        }
                        return true;
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The returned value decides whether the view's own onTouchEvent also sees the
                // event.
                return detector.onTouchEvent(event);
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
