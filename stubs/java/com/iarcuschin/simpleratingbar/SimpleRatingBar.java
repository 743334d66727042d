// Stand-in for SimpleRatingBar (not served by any registry).
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A row of five stars; touching or dragging over it sets the rating in half-star steps. */
public class SimpleRatingBar extends View {
    private static final int NUMBER_OF_STARS = 5;

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final float starSize;
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Star size, colour and count are fixed here and the XML attributes are not read, unlike
        // the library, which takes them from its srb_ attributes.
        starSize = 36 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        borderPaint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(starSize / 18);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (starSize * NUMBER_OF_STARS) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = getPaddingLeft() + i * starSize;
            buildStar(left, getPaddingTop());
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + starSize * filled, getPaddingTop() + starSize);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(star, borderPaint);
        }
    }

    private void buildStar(float left, float top) {
        star.reset();
        float cx = left + starSize / 2, cy = top + starSize / 2;
        float outer = starSize * 0.45f, inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Every touch changes the rating here, whereas the library ignores touches when the bar is
        // set as an indicator.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float stars = (event.getX() - getPaddingLeft()) / starSize;
            float newRating = Math.max(0.5f, Math.min(NUMBER_OF_STARS, (float) Math.ceil(stars * 2) / 2));
            if (newRating != rating) {
                rating = newRating;
                invalidate();
                if (listener != null) {
                    listener.onRatingChanged(this, rating, true);
                }
            }
            return true;
        }
        return false;
    }
}
