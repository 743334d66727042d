/*
 * Supplies default-coloured tab titles from NavigatorAdapter, plus a LineIndicator view that the
 * navigator moves as pages scroll. During a swipe the line's ends are interpolated between the two
 * tab views, and a short bar is drawn under that span.
 */
package com.mg.aigwxz.xzui.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Plain tab titles with a line under the selected one.
 */
public class SimpleNavigatorAdapter extends NavigatorAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return newTitleView(context, index);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new LineIndicator(context);
    }

    private static class LineIndicator extends View implements IPagerIndicator {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float left;
        private float right;

        LineIndicator(Context context) {
            super(context);
            paint.setColor(0xFF3A7AFE);
        }

        @Override
        public void onPageScrolled(View from, View to, float offset) {
            left = from.getLeft();
            right = from.getRight();
            if (to != null) {
                // Linear blend by scroll offset: with from spanning 0 to 100, to spanning 100 to
                // 220 and offset 0.5, left becomes 50 and right 160.
                left += (to.getLeft() - left) * offset;
                right += (to.getRight() - right) * offset;
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float height = 3 * getResources().getDisplayMetrics().density;
            // The bar covers the middle half of the span, 3 dp high along the bottom edge; a span
            // from 50 to 160 draws from 77.5 to 132.5.
            float inset = (right - left) / 4;
            canvas.drawRect(left + inset, getHeight() - height, right - inset, getHeight(), paint);
        }
    }
}
