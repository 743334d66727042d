package com.mg.baseutils.widget.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontally paged RecyclerView stop on whole pages and reports the page it lands on.
 */
public class PageScrollHelper {

    public interface OnPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private OnPageChangeListener onPageChangeListener;
    private int currentPage;

    public void setUpRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int page = currentPage + (velocityX > 0 ? 1 : velocityX < 0 ? -1 : 0);
                scrollToPosition(page);
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getWidth() > 0) {
                    // Settles on the nearest whole page (already there: nothing scrolls).
                    scrollToPosition((rv.computeHorizontalScrollOffset() + rv.getWidth() / 2) / rv.getWidth());
                }
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /**
     * Starts again on the first page, as after a new layout manager was set.
     */
    public void updateLayoutManager() {
        currentPage = 0;
    }

    public int getPageCount() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof HorizontalPageLayoutManager) {
            return ((HorizontalPageLayoutManager) manager).getPageCount();
        }
        int width = recyclerView.getWidth();
        return width == 0 ? 0 : (recyclerView.computeHorizontalScrollRange() + width - 1) / width;
    }

    /**
     * Scrolls smoothly to the page with this index.
     */
    public void scrollToPosition(int page) {
        page = Math.max(0, Math.min(page, getPageCount() - 1));
        recyclerView.smoothScrollBy(page * recyclerView.getWidth() - recyclerView.computeHorizontalScrollOffset(), 0);
        if (page != currentPage) {
            currentPage = page;
            if (onPageChangeListener != null) onPageChangeListener.onPageChange(page);
        }
    }
}
