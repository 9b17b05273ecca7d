package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Base of the tab pagers: subclasses fill fragments[] (one slot per tab) in their constructor, and
 * the pager keeps getCacheCount() pages alive off screen.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter {

    protected final Fragment[] fragments;
    protected final Context context;
    private ViewPager pager;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new Fragment[count];
        this.context = context;
        this.pager = pager;
        this.pager.setOffscreenPageLimit(getCacheCount());
    }

    public abstract int getCacheCount();

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
