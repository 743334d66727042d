/*
 * Lays out every item at once in page-sized grids of rows × cols cells. Each page is as wide as
 * the RecyclerView and pages sit side by side. offsetX holds the scroll position in pixels,
 * clamped between 0 and maxOffset. scrollHorizontallyBy moves the laid-out children, and
 * onLayoutChildren positions every item again from offsetX.
 */
package com.mg.baseutils.widget.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid of rows x cols items per page, with the pages laid side by side and scrolled
 * horizontally.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    /**
     * rows and cols must both be positive: their product divides page and cell arithmetic.
     */
    private final int rows;
    private final int cols;
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        // Cells are measured again on every layout: one measured before the grid had its height
        // would keep its empty size.
        setMeasurementCacheEnabled(false);
    }

    public int getRows() {
        return rows;
    }

    public int getPageCount() {
        // Ceiling division: 10 items at 2×4 = 8 per page gives (10 + 7) / 8 = 2 pages.
        return (getItemCount() + rows * cols - 1) / (rows * cols);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are detached first, so an empty list or a pre-layout pass ends with none
        // attached.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || state.isPreLayout()) {
            return;
        }
        // Integer division: width 1080, no padding and 4 columns gives 270 px cells.
        int itemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / cols;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        // Re-clamps offsetX, which matters when items were removed and there are fewer pages than
        // before.
        offsetX = Math.max(0, Math.min(offsetX, maxOffset()));
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / (rows * cols);
            int index = i % (rows * cols);
            // With rows 2 and cols 4, item 10 is on page 1 at index 2, so column 2 and row 0. Its
            // left is 1 × width + left padding + 2 × itemWidth − offsetX.
            int left = page * getWidth() + getPaddingLeft() + index % cols * itemWidth - offsetX;
            int top = getPaddingTop() + index / cols * itemHeight;
            View child = recycler.getViewForPosition(i);
            addView(child);
            // The used space passed here leaves exactly one cell for the child; layoutDecorated
            // then places it in the cell's bounds.
            measureChildWithMargins(child, getWidth() - itemWidth, getHeight() - itemHeight);
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
        }
    }

    private int maxOffset() {
        // The last page begins at (pages − 1) × width: three pages of 1080 px give 2160.
        return Math.max(0, (getPageCount() - 1) * getWidth());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With offsetX 2000, dx 500 and max 2160, target is 2160 and only 160 is consumed.
        // Returning less than dx tells RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = target - offsetX;
        offsetX = target;
        // Children move opposite to the scroll: scrolling right by 160 shifts them 160 px left.
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // The range is the width of all pages; with extent one page wide, the scroll position runs
        // from 0 to maxOffset.
        return getPageCount() * getWidth();
    }
}
