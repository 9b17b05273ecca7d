package com.jalrevia.huazhong.Fragments;

import android.support.v4.app.Fragment;

import com.jalrevia.huazhong.Adapters.AckMsgTabPagerAdapter;
import com.jalrevia.huazhong.model.AckMsgTab;

/**
 * Page of AckMsgTabPagerAdapter; it only keeps the adapter and the tab it was attached to.
 */
public class AckMsgTabFragment extends Fragment {

    private AckMsgTabPagerAdapter adapter;
    private AckMsgTab tabData;

    public AckMsgTabFragment() {
    }

    public void setState(AckMsgTabPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void attachTabData(AckMsgTab tabData) {
        this.tabData = tabData;
    }
}
