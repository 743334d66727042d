package com.mg.baseutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots; the current one is drawn in the accent colour.
 */
public class IndicatorViewV2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public IndicatorViewV2(Context context) {
        super(context);
    }

    public IndicatorViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        invalidate();
    }

    /**
     * The dot moves at once; animate is accepted for the callers' sake.
     */
    public void setCurrentIndicator(int index, boolean animate) {
        current = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getResources().getDisplayMetrics().density * 3;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFF3A7AFE : 0xFFCCCCCC);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
