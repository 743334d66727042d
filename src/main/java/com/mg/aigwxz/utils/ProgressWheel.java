/*
 * Draws a three-quarter arc that turns by redrawing itself. Each onDraw paints 270 degrees from
 * the current start angle, advances that angle by 8 degrees, and schedules another frame while the
 * view is visible.
 */
package com.mg.aigwxz.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc.
 */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF3A7AFE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke width is a tenth of the shorter side, but never under 4 px; for example, a 60x80
        // view gives 6 and a 30x30 view gives 4.
        float stroke = Math.max(4, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        // The arc is inset by the stroke width inside the padding, so the thick stroke stays
        // inside the view.
        bounds.set(getPaddingLeft() + stroke, getPaddingTop() + stroke,
                getWidth() - getPaddingRight() - stroke, getHeight() - getPaddingBottom() - stroke);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // The modulo keeps the angle in [0, 360).
        angle = (angle + 8) % 360;
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
