// Stand-in for MagicIndicator's CommonNavigator (not served by any registry).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Shows the adapter's title views in a horizontal row that scrolls, marks the title of the
 * selected page and moves the adapter's indicator along with the pager.
 */
public class CommonNavigator extends HorizontalScrollView implements IPagerNavigator {
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private boolean skimOver;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** When true, the selection jumps on page selection only; otherwise it follows the drag. */
    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The titles are built at once and the adapter is not kept, so later adapter data changes
        // are never seen; the library keeps the adapter and rebuilds on its notifyDataSetChanged.
        titleContainer.removeAllViews();
        if (indicator != null) {
            content.removeView((View) indicator);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        selected = -1;
        select(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!skimOver) {
            select(positionOffset > 0.5f ? position + 1 : position);
        }
        if (indicator != null && position < titleContainer.getChildCount()) {
            indicator.onPageScrolled(titleContainer.getChildAt(position), titleContainer.getChildAt(position + 1), positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        View title = titleContainer.getChildAt(position);
        if (title != null) {
            smoothScrollTo(title.getLeft() + title.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    /**
     * Ignored in this stub; the library forwards the state to its indicator.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (indicator != null && selected >= 0) {
            indicator.onPageScrolled(titleContainer.getChildAt(selected), null, 0);
        }
    }

    private void select(int index) {
        int count = titleContainer.getChildCount();
        if (index == selected || index < 0 || index >= count) {
            return;
        }
        selected = index;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == index) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(titleContainer.getChildAt(index), null, 0);
        }
    }
}
