/*
 * Measures a ListView at the summed height of all its rows, so the enclosing scroll container does
 * the scrolling instead of the list; the width spec passes through unchanged.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按内容全部高度测量的ListView,可放在ScrollView中
 */
public class ListViewForScrollview extends ListView {

    public ListViewForScrollview(Context context) {
        super(context);
    }

    public ListViewForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30 size bits a MeasureSpec keeps beside its 2 mode
        // bits, and AT_MOST lets the rows decide the height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
