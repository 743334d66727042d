// Stand-in for MagicIndicator's IPagerNavigator (not served by any registry).
package net.lucode.hackware.magicindicator.abs;

/** A view shown inside a MagicIndicator that follows the pager's page events. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
