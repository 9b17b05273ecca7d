/*
 * Pager adapter that builds one AckMsgTabFragment per AckMsgTab value and serves their titles. The
 * constructor fills the inherited fragments array by tab index, reusing fragments the
 * FragmentManager already holds before creating new ones. Each fragment is given this adapter and
 * its tab data. The page count and cache count both equal the number of enum values.
 */
package com.jalrevia.huazhong.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.jalrevia.huazhong.Fragments.AckMsgTabFragment;
import com.jalrevia.huazhong.model.AckMsgTab;

import java.util.List;

public class AckMsgTabPagerAdapter extends SlidingTabPagerAdapter {

    @Override
    public int getCacheCount() {
        return AckMsgTab.values().length;
    }

    /**
     * The application context, not the caller's context, goes to the superclass, so the adapter
     * does not hold the caller's own context.
     */
    public AckMsgTabPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
        super(fm, AckMsgTab.values().length, context.getApplicationContext(), pager);

        for (AckMsgTab tab : AckMsgTab.values()) {
            try {
                AckMsgTabFragment fragment = null;
                // A fragment the FragmentManager restored is reused only if its class is exactly
                // tab.clazz; subclasses do not match, and the first match wins.
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment existFragment : fragments) {
                        if (existFragment.getClass() == tab.clazz) {
                            fragment = (AckMsgTabFragment) existFragment;
                            break;
                        }
                    }
                }
                //恢复Fragment，防止内存重启
                if (fragment == null) {
                    // Reflection needs a public no-argument constructor on tab.clazz; if it fails,
                    // the exception is printed and the slot for this tab is left unassigned.
                    fragment = tab.clazz.newInstance();
                }
                fragment.setState(this);
                fragment.attachTabData(tab);
                // The slot comes from tab.tabIndex, not from the loop order, so getPageTitle's
                // fromTabIndex lookup and this array agree on positions.
                this.fragments[tab.tabIndex] = fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        return AckMsgTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int res = 0;
        // An unknown position or a tab with resId 0 yields an empty title rather than a resource
        // lookup.
        AckMsgTab tab = AckMsgTab.fromTabIndex(position);
        if (tab != null) {
            res = tab.resId;
        }

        return res != 0 ? context.getText(res) : "";
    }
}
