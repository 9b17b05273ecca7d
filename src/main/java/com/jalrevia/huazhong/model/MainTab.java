package com.jalrevia.huazhong.model;

import com.jalrevia.huazhong.Fragments.MainTabFragment;

/**
 * Tabs of MainTabPagerAdapter: tabIndex is the pager slot, clazz the fragment made for it and
 * resId its title (0 = no title).
 */
public enum MainTab {
    HOME(0, MainTabFragment.class, 0);

    public final int tabIndex;
    public final Class<? extends MainTabFragment> clazz;
    public final int resId;

    MainTab(int tabIndex, Class<? extends MainTabFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }

    public static MainTab fromTabIndex(int tabIndex) {
        for (MainTab value : MainTab.values()) {
            if (value.tabIndex == tabIndex) {
                return value;
            }
        }
        return null;
    }
}
