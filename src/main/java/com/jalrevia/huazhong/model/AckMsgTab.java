package com.jalrevia.huazhong.model;

import com.jalrevia.huazhong.Fragments.AckMsgTabFragment;

/**
 * Tabs of AckMsgTabPagerAdapter: tabIndex is the pager slot, clazz the fragment made for it and
 * resId its title (0 = no title).
 */
public enum AckMsgTab {
    ALL(0, AckMsgTabFragment.class, 0);

    public final int tabIndex;
    public final Class<? extends AckMsgTabFragment> clazz;
    public final int resId;

    AckMsgTab(int tabIndex, Class<? extends AckMsgTabFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }

    public static AckMsgTab fromTabIndex(int tabIndex) {
        for (AckMsgTab value : AckMsgTab.values()) {
            if (value.tabIndex == tabIndex) {
                return value;
            }
        }
        return null;
    }
}
