/*
 * Inflates the received layout and returns it unchanged, with no data loading or listeners.
 */
package com.jalrevia.huazhong.Fragments;

import android.view.View;

import com.jalrevia.huazhong.R;

public class ReceivedFragment extends BaseFragment {
    private View view;

    @Override
    public View initView() {
        view = View.inflate(getContext(), R.layout.fragment_received, null);
        return view;
    }

}
