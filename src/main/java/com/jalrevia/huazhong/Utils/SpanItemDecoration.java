/*
 * Sets the same top, left, right and bottom offset on every RecyclerView item from a map of four
 * keys. Each side is always written, so a missing key, a null value or a null map gives that side
 * 0 instead of leaving the incoming offset.
 */
package com.jalrevia.huazhong.Utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

/**
 * RecyclerView条目间距
 */
public class SpanItemDecoration extends RecyclerView.ItemDecoration {
    private final Map<String, Integer> mSpaceValueMap;

    private static final String TOP_DECORATION = "top_decoration";
    private static final String BOTTOM_DECORATION = "bottom_decoration";
    private static final String LEFT_DECORATION = "left_decoration";
    private static final String RIGHT_DECORATION = "right_decoration";

    public SpanItemDecoration(Map<String, Integer> mSpaceValueMap) {
        this.mSpaceValueMap = mSpaceValueMap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = value(TOP_DECORATION);
        outRect.left = value(LEFT_DECORATION);
        outRect.right = value(RIGHT_DECORATION);
        outRect.bottom = value(BOTTOM_DECORATION);
    }

    /**
     * A map lookup with 0 as the fallback; for example, a map holding only top_decoration=8 yields
     * offsets top 8, left 0, right 0, bottom 0.
     */
    private int value(String key) {
        Integer value = mSpaceValueMap == null ? null : mSpaceValueMap.get(key);
        return value == null ? 0 : value;
    }
}
