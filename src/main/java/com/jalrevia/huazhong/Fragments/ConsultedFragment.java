/*
 * Inflates the fragment_consulted layout and returns it, with no data loading or listeners.
 */
package com.jalrevia.huazhong.Fragments;

import android.view.View;

import com.jalrevia.huazhong.R;

public class ConsultedFragment extends BaseFragment {
    private View view;
    @Override
    public View initView() {
        view=View.inflate(getContext(), R.layout.fragment_consulted,null);
        return view;
    }
}
