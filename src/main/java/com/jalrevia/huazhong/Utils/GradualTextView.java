/*
 * A TextView subclass that adds no behaviour; its three constructors only forward to TextView's,
 * and the two-argument one is the form that layout XML inflation calls.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradualTextView extends TextView {

    public GradualTextView(Context context) {
        super(context);
    }

    public GradualTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradualTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
