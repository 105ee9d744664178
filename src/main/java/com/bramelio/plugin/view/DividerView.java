package com.bramelio.plugin.view;

import android.content.Context;
import android.view.View;

/**
 * 分割线: a plain light grey bar, as high as its layout gives it.
 */
public class DividerView extends View
{
    public DividerView(final Context context)
    {
        super(context);
        // A fixed color, not taken from PluginConfig.color.
        setBackgroundColor(0xFFE0E0E0);
    }
}
