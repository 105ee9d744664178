/*
 * Converts dp to rounded pixels by system density: 3dp at density 1.5 gives 5.
 */
package com.game.sdk.floater;

import android.content.res.Resources;

/**
 * dp 换算成 px，不需要 context（按系统屏幕密度）
 */
public class DensityUtil {

    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
