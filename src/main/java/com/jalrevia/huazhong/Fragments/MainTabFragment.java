package com.jalrevia.huazhong.Fragments;

import android.support.v4.app.Fragment;

import com.jalrevia.huazhong.Adapters.MainTabPagerAdapter;
import com.jalrevia.huazhong.model.MainTab;

/**
 * Page of MainTabPagerAdapter; it only keeps the adapter and the tab it was attached to.
 */
public class MainTabFragment extends Fragment {

    private MainTabPagerAdapter adapter;
    private MainTab tabData;

    public MainTabFragment() {
    }

    public void setState(MainTabPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void attachTabData(MainTab tabData) {
        this.tabData = tabData;
    }
}
