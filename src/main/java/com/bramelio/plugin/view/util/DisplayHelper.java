/*
 * Converts dp to pixels and reports the screen size from the system display metrics. Because it
 * needs no Context, any view code can call it.
 */
package com.bramelio.plugin.view.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸 / dp 换算, from the system display metrics (no context needed).
 */
public final class DisplayHelper
{
    private static final DisplayHelper instance = new DisplayHelper();

    private DisplayHelper()
    {
    }

    public static DisplayHelper getInstance()
    {
        return instance;
    }

    private static DisplayMetrics metrics()
    {
        // Uses the system resources rather than an app's, so app-level overrides of the metrics
        // are not seen.
        return Resources.getSystem().getDisplayMetrics();
    }

    public int getScreenHeight()
    {
        return metrics().heightPixels;
    }

    public int getScreenWith()
    {
        return metrics().widthPixels;
    }

    /**
     * dp to pixels, rounded.
     */
    public int getDp(final int dp)
    {
        // Rounds to nearest: 12dp at density 2.75 gives 33.0 + 0.5, which truncates to 33.
        return (int) (dp * metrics().density + 0.5f);
    }
}
