/*
 * Multiplies two doubles through BigDecimals built from their decimal strings, so 0.1 × 3 gives
 * 0.3 rather than 0.30000000000000004.
 */
package com.jalrevia.huazhong.Utils;

import java.math.BigDecimal;

/**
 * 精确计算
 */
public class MathUtils {

    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
