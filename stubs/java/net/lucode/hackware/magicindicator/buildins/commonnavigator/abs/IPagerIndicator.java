// Stand-in for MagicIndicator's IPagerIndicator (not served by any registry).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/**
 * The mark under the selected title of a CommonNavigator; the implementing class must be a View.
 * It is laid over the whole row of titles and redraws itself (invalidate) between the bounds of two titles.
 */
public interface IPagerIndicator {
    /** from is the title of the current page, to the next one (null at the end), offset 0..1. */
    void onPageScrolled(View from, View to, float offset);
}
