/*
 * Serves a caller-supplied list of fragments to a ViewPager. The page count comes from
 * fragmentList alone, and a null list means no pages.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments; titleList entry i is the tab title of fragment i.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragmentList;
    private List<String> titleList;

    public MyPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList is read by the same index, so it must hold at least as many entries as
        // fragmentList. A shorter list throws IndexOutOfBoundsException for the later tabs.
        return titleList.get(position);
    }
}
