/*
 * Measures a RecyclerView tall enough for all of its items, so an enclosing scroll container does
 * the scrolling rather than the list; the width spec is passed through untouched.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 按内容全部高度测量的RecyclerView,可放在ScrollView中
 */
public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // 2^29 − 1 fits in the 30 size bits of a MeasureSpec, and AT_MOST lets the item heights
        // set the final height up to that cap.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
