/*
 * ListView for the payment-method list whose vertical over-scroll distance is tied to the shared
 * body height instead of the value ListView passes in. PayMethodUI creates it and configures it
 * through initPayAgentListView.
 */
package com.bramelio.plugin.view.template.layout;

import android.content.Context;
import android.widget.ListView;

final class PayAgentListView extends ListView
{
    final PayMethodUI payMethodUI;

    PayAgentListView(final PayMethodUI payMethodUI, final Context context) {
        super(context);
        this.payMethodUI = payMethodUI;
    }

    /**
     * The horizontal limit and all other arguments pass through unchanged.
     */
    @Override
    protected final boolean overScrollBy(final int deltaX, final int deltaY, final int scrollX, final int scrollY, final int scrollRangeX, final int scrollRangeY, final int maxOverScrollX, final int maxOverScrollY, final boolean isTouchEvent)
    {
        // maxOverScrollY becomes 15% of bodyHeight, e.g. 273px for a body of 1820.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, (int)(PayMethodUI.bodyHeight * 0.15), isTouchEvent);
    }
}
