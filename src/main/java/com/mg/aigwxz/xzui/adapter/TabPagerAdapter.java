package com.mg.aigwxz.xzui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * The same pager adapter under the name the record screen uses.
 */
public class TabPagerAdapter extends TemplatePagerAdapter {

    public TabPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }
}
