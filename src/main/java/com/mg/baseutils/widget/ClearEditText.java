/*
 * An EditText that shows a clear icon at its end while it holds text. A TextWatcher calls
 * updateClearIcon after every change, which puts the icon in the right compound slot or removes
 * it. onTouchEvent treats a finger lift over that slot as a clear. The left, top and bottom
 * drawables set on the field are kept.
 */
package com.mg.baseutils.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.mg.aigwxz.R;

/**
 * An EditText that shows a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.mipmap.icon_cancel);
        // The icon is a square 1.2 times the text size: 40 px text gives a 48 px icon. Bounds must
        // be set because setCompoundDrawables draws a drawable with its own bounds.
        int size = (int) (getTextSize() * 1.2f);
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Text given in XML is set by the super constructor before the watcher exists, so the icon
        // state is set once here.
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Only slot [2], the right drawable, is replaced; slots [0], [1] and [3] are passed back
        // as they were.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip runs from the icon's left edge to the view's right edge. With width 500,
        // right padding 20 and a 48 px icon, a lift at x ≥ 432 clears. A non-null slot [2] means
        // the icon is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // Emptying the text fires the watcher, which removes the icon.
            setText("");
            // Returning true consumes this ACTION_UP, so the EditText does not also handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
