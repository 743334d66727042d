// Stand-in for MagicIndicator's IPagerTitleView (not served by any registry).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title of a CommonNavigator; the implementing class must be a View. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
