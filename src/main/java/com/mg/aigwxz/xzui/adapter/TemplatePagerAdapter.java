/*
 * Serves a list of fragments to a ViewPager by position, and the list size is the page count.
 */
package com.mg.aigwxz.xzui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one fragment each.
 */
public class TemplatePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public TemplatePagerAdapter(@NonNull FragmentManager fm) {
        // With this behaviour only the visible page's fragment reaches resumed; off-screen pages
        // stop at started.
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public TemplatePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        // The list is kept by reference, and the pager is told to reload its count and pages.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
