/*
 * Draws two concentric progress rings and a centred percentage label. setProgress() stores both
 * values and triggers a repaint through invalidate().
 */
package com.obdera.accmobile.jijiao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 学习进度环：外环为学习进度，内环为学习时长，都按0到100画出弧长；中间写进度百分数
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private float timeProgress;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress, float timeProgress) {
        this.progress = progress;
        this.timeProgress = timeProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All sizes scale with the view width. For example, a view 120 pixels wide gets 10-pixel
        // strokes and 24-pixel text.
        float stroke = getWidth() / 12f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The outer ring is inset by half a stroke so its edge touches the view bounds. The inner
        // ring is inset by two strokes, spanning 1.5 to 2.5 strokes from the edge, which leaves a
        // half-stroke gap between the rings.
        drawRing(canvas, stroke / 2, progress, Color.rgb(0x1E, 0x88, 0xE5));
        drawRing(canvas, stroke * 2, timeProgress, Color.rgb(0xFF, 0x98, 0x00));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getWidth() / 5f);
        paint.setColor(Color.DKGRAY);
        // The value is truncated, so 99.9 shows as 99%. Adding a third of the text size lowers the
        // baseline so the digits sit roughly in the vertical centre.
        canvas.drawText((int) progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }

    private void drawRing(Canvas canvas, float inset, float value, int color) {
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(color);
        // Each ring gets a full grey track, then a coloured arc from twelve o'clock sweeping
        // clockwise. Values above 100 are clamped to a full circle; for example, 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360 * Math.min(value, 100) / 100, false, paint);
    }
}
