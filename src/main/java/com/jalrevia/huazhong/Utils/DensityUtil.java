/*
 * Converts dp to px with the system display density, adding 0.5 before truncation: 3dp at density
 * 1.5 gives 4.5 + 0.5 = 5.0, so 5.
 */
package com.jalrevia.huazhong.Utils;

import android.content.res.Resources;

/**
 * dp与px转换
 */
public class DensityUtil {

    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
