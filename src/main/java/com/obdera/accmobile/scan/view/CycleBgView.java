/*
 * Ring progress view: every draw paints a full grey ring, then a theme-colored arc of 360 ×
 * progress degrees starting at the top.
 */
package com.obdera.accmobile.scan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obdera.startup.config.AppTheme;

/**
 * 圆环进度：灰色底环上按进度（0~1）从顶部顺时针画主题色的弧，表示当前页在全书中的位置
 */
public class CycleBgView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CycleBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        // Clamped to 0..1; for example, 1.4 draws a full ring and -0.2 draws no arc.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, for example 20 for a 200×300 view. The oval
        // is inset by half of it so the stroke stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(AppTheme.mainColor);
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }
}
