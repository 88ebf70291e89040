/*
 * Handles touch as a gesture that starts at ACTION_DOWN. That event records the raw pointer
 * position and the view position. Once the pointer has moved past the system touch slop, the
 * gesture switches into drag mode: moves reposition the view, and the release is consumed so no
 * click fires. Gestures that never pass the slop fall through to ImageView, which calls the
 * forwarder installed in the constructor and so the button listener. The horizontal position is
 * clamped to the parent's width and the vertical one to rangeTop..rangeBottom.
 */
package com.obdera.accmobile.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 可拖动的悬浮按钮：手指拖动时在父视图内、setMoveRange给出的上下范围内移动，松手不算点击；
 * 没有拖动的点击交给OnButtonClickListener。按钮图上居中写着它的contentDescription
 */
public class DragFloatActionButton extends ImageView {

    private int rangeTop;
    /**
     * Any value not above 0, including this default of -1, means no bottom limit, and moveTo then
     * uses the parent's height.
     */
    private int rangeBottom = -1;
    /**
     * Raw screen coordinates of ACTION_DOWN; raw values do not shift as the view itself moves
     * under the finger.
     */
    private float downX;
    private float downY;
    /**
     * The view's getX/getY at ACTION_DOWN; each new position is this plus the finger's offset.
     */
    private float startX;
    private float startY;
    private boolean dragged;
    private OnButtonClickListener buttonClickListener;
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnButtonClickListener {
        void onButtonClick(View v);
    }

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTextAlign(Paint.Align.CENTER);
        wordPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // 14 sp converted with scaledDensity so the label follows the user's font size setting.
        wordPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        // Installs the forwarder as the view's real click listener; a later setOnClickListener
        // call replaces it.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onButtonClick(v);
                }
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /** 纵向移动范围：top到bottom（父视图坐标） */
    public void setMoveRange(int top, int bottom) {
        // A negative top is raised to 0; bottom is stored as given, and moveTo uses it only when
        // positive.
        this.rangeTop = Math.max(0, top);
        this.rangeBottom = bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // dragged stays true until the next ACTION_DOWN, so moving back inside the slop
                // keeps dragging. Example: with a slop of 8 px, an offset of (6, 6) has length
                // about 8.49, so the drag starts.
                if (!dragged && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                if (dragged) {
                    moveTo(startX + dx, startY + dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    // The UP event is consumed before the superclass could clear the pressed state
                    // and perform a click, so pressed is cleared here.
                    setPressed(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            // ascent is negative, so (height - ascent - descent) / 2 places the baseline so the
            // glyphs are centered. Example: height 100, ascent -13 and descent 3 give a baseline
            // of 55.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
                    (getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2f, wordPaint);
        }
    }

    private void moveTo(float x, float y) {
        ViewGroup parent = (ViewGroup) getParent();
        // Example: parent 500 wide and button 100 wide clamp x to 0..400; rangeTop 50, bottom 800
        // and height 100 clamp y to 50..700. If bottom - height is below rangeTop, the outer max
        // wins and y equals rangeTop.
        int bottom = rangeBottom > 0 ? rangeBottom : parent.getHeight();
        setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
        setY(Math.max(rangeTop, Math.min(y, bottom - getHeight())));
    }
}
