/*
 * Adds nothing to MaxRecyclerView; its three constructors forward to the matching ones there, so
 * it inherits the full-content-height measuring that lets it sit inside a scroll container.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 按内容全部高度测量的RecyclerView,可放在ScrollView中 (MaxRecyclerView under the name the pharmacy tab uses)
 */
public class NestRecyclerView extends MaxRecyclerView {

    public NestRecyclerView(Context context) {
        super(context);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
