/*
 * Identical to GradualTextView: a TextView subclass with no added behaviour, whose constructors
 * only forward, the Context and AttributeSet one being what layout inflation uses.
 */
package com.jalrevia.huazhong.Utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradualTextView2 extends TextView {

    public GradualTextView2(Context context) {
        super(context);
    }

    public GradualTextView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradualTextView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
