/*
 * Base for tab-strip adapters of the MagicIndicator CommonNavigator. It holds the title list that
 * sets the tab count and the ViewPager that a tab switches, while subclasses supply getTitleView
 * and getIndicator. Subclasses build tabs through newTitleView, which gives a centred, padded text
 * whose colours flip in onSelected and onDeselected. setViewPager and setTitles only store their
 * arguments.
 */
package com.mg.aigwxz.xzui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab titles of a ViewPager: one title view per title; tapping a title shows its page.
 */
public abstract class NavigatorAdapter extends CommonNavigatorAdapter {
    protected ViewPager viewPager;
    protected List<String> titles = new ArrayList<>();

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTitles(List<String> titles) {
        // The list is kept by reference and must not be null, because getCount reads its size.
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    /**
     * A title text that shows the page at index when tapped.
     */
    protected TitleView newTitleView(Context context, int index) {
        TitleView titleView = new TitleView(context);
        titleView.setText(titles.get(index));
        titleView.setOnClickListener(v -> {
            // With no pager set, a tap on a title does nothing.
            if (viewPager != null) viewPager.setCurrentItem(index);
        });
        return titleView;
    }

    /**
     * Switches its text and background colours when selected.
     */
    @SuppressLint("ViewConstructor")
    protected static class TitleView extends AppCompatTextView implements IPagerTitleView {
        int selectedTextColor = 0xFF333333;
        int normalTextColor = 0xFF999999;
        /**
         * Both backgrounds default to 0, fully transparent in ARGB, unless a subclass sets them as
         * TitleNavigatorAdapter does.
         */
        int selectedBackground;
        int normalBackground;

        TitleView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextSize(15);
            // This is 12 dp converted to pixels, so at density 3.0 it is 36 px on each side.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextColor(selectedTextColor);
            setBackgroundColor(selectedBackground);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextColor(normalTextColor);
            setBackgroundColor(normalBackground);
        }
    }
}
