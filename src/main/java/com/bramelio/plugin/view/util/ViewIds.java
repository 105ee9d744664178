/*
 * Gives template views ids that are created once, when the class loads.
 */
package com.bramelio.plugin.view.util;

import android.view.View;

/**
 * 模板中视图的 id
 */
public final class ViewIds
{
    /**
     * generateViewId returns a value not handed out before in this process.
     */
    public static final int header_title_id = View.generateViewId();
    public static final int root_body_linear_id = View.generateViewId();
}
