/*
 * Supplies one fragment page per MainTab value to a sliding-tab pager. The constructor walks the
 * tabs and reuses a fragment of the tab's class that the fragment manager already holds, as after
 * a state restore, or creates one reflectively. It gives that fragment this adapter and its tab
 * data, then stores it at the tab's index in the inherited fragments array. getCount and
 * getCacheCount both equal the number of tabs, and getPageTitle resolves each title from the tab's
 * string resource.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.jalrevia.huazhong.Fragments.MainTabFragment;
import com.jalrevia.huazhong.model.MainTab;

import java.util.List;

public class MainTabPagerAdapter extends SlidingTabPagerAdapter {

    @Override
    public int getCacheCount() {
        return MainTab.values().length;
    }

    public MainTabPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
        // The superclass is sized to the tab count before the loop fills its fragments array.
        super(fm, MainTab.values().length, context.getApplicationContext(), pager);
        for (MainTab tab : MainTab.values()) {
            MainTabFragment tabFragment = null;
            try {
                // Reuse a fragment the manager already holds for this tab, if any
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        // Only an exact class match counts; a subclass of tab.clazz is not reused.
                        if (fragment.getClass() == tab.clazz) {
                            tabFragment = (MainTabFragment) fragment;
                            break;
                        }
                    }
                }

                if (tabFragment == null) {
                    // Needs an accessible no-argument constructor; the exceptions caught below
                    // leave that tab's slot unset.
                    tabFragment = tab.clazz.newInstance();
                }
                tabFragment.setState(this);
                tabFragment.attachTabData(tab);
                // tabIndex is used directly as the array index, so it must lie in 0 to count minus
                // 1.
                this.fragments[tab.tabIndex] = tabFragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return MainTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MainTab tab = MainTab.fromTabIndex(position);
        // An unknown position or a resource id of 0 gives an empty title instead of a lookup
        // failure.
        final int resId = tab != null ? tab.resId : 0;
        return resId != 0 ? context.getText(resId) : "";
    }

}
