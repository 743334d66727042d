/*
 * Builds filled tabs from NavigatorAdapter's titles: the selected tab shows white text on the
 * accent fill, and the others show grey text on a light fill.
 */
package com.mg.aigwxz.xzui.adapter;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab titles whose selected one is filled in the accent colour; no indicator.
 */
public class TitleNavigatorAdapter extends NavigatorAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        TitleView titleView = newTitleView(context, index);
        titleView.selectedTextColor = 0xFFFFFFFF;
        titleView.selectedBackground = 0xFF3A7AFE;
        titleView.normalTextColor = 0xFF666666;
        titleView.normalBackground = 0xFFF2F3F5;
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Nothing is drawn under the tabs; the fill alone marks the current one.
        return null;
    }
}
