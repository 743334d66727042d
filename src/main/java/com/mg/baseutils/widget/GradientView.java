/*
 * A text label whose background is a GradientDrawable running left to right with 30 dp corners.
 * Both colours start as white. Each colour setter rebuilds the colour pair from both stored
 * fields, so changing one keeps the other. setContentColor sets the text colour.
 */
package com.mg.baseutils.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A rounded label filled with a left-to-right gradient from the start to the end colour, its text
 * in the content colour.
 */
public class GradientView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();
    private int startColor = 0xFFFFFFFF;
    private int endColor = 0xFFFFFFFF;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // The 30 dp radius is converted to pixels by density: at density 3 it is 90 px.
        background.setCornerRadius(30 * getResources().getDisplayMetrics().density);
        background.setColors(new int[]{startColor, endColor});
        // The label keeps a reference to this drawable, so later setColors calls change what is
        // shown.
        setBackground(background);
    }

    public void setStartColor(int color) {
        startColor = color;
        // A new two-colour array replaces the drawable's colours each time; the stored end colour
        // is reused.
        background.setColors(new int[]{startColor, endColor});
    }

    public void setEndColor(int color) {
        endColor = color;
        background.setColors(new int[]{startColor, endColor});
    }

    public void setContentColor(int color) {
        setTextColor(color);
    }
}
