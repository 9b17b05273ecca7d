/*
 * Base class for the app's fragments. It stores the host activity in onCreate, has subclasses
 * build their view in initView, and offers the LoadData and initData hooks. LoadData runs from
 * onViewCreated when the fragment is already user-visible, or later from setUserVisibleHint when
 * it becomes visible while a view exists and isVisible is still false. The base LoadData sets that
 * flag, so the lazy load runs once unless an override skips super.
 */
package com.jalrevia.huazhong.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public boolean isPrepared = false;
    private boolean isVisible;
    public Activity mActivity;
    protected boolean isVisable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is set here because onCreate runs before onCreateView, and subclasses use it
        // in initView.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            LoadData();
        }
    }

    public abstract View initView();

    public void LoadData() {
        isVisible = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        /*
        一些初始化的操作
         */
        initData();
    }

    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint that arrives before the view exists is ignored here; onViewCreated
        // checks the hint again once the view is built.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser && !isVisible) {
            LoadData();
        }
    }
}
