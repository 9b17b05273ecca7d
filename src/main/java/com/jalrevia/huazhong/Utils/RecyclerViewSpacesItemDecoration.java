/*
 * Gives every RecyclerView item the same offset on each side, read from a map under the four keys
 * below. A side whose key is absent keeps whatever value RecyclerView passed in outRect.
 */
package com.jalrevia.huazhong.Utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * RecyclerView条目间距
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The constructor stores the caller's map itself, so values changed there apply to offsets
     * computed later; it must not be null, because getItemOffsets reads it without a check.
     */
    private final HashMap<String, Integer> mSpaceValueMap;

    private static final String TOP_DECORATION = "top_decoration";
    private static final String BOTTOM_DECORATION = "bottom_decoration";
    private static final String LEFT_DECORATION = "left_decoration";
    private static final String RIGHT_DECORATION = "right_decoration";

    public RecyclerViewSpacesItemDecoration(HashMap<String, Integer> mSpaceValueMap) {
        this.mSpaceValueMap = mSpaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mSpaceValueMap.get(TOP_DECORATION) != null)
            outRect.top = mSpaceValueMap.get(TOP_DECORATION);
        if (mSpaceValueMap.get(LEFT_DECORATION) != null)
            outRect.left = mSpaceValueMap.get(LEFT_DECORATION);
        if (mSpaceValueMap.get(RIGHT_DECORATION) != null)
            outRect.right = mSpaceValueMap.get(RIGHT_DECORATION);
        if (mSpaceValueMap.get(BOTTOM_DECORATION) != null)
            outRect.bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
    }
}
