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

    @Override
    protected final boolean overScrollBy(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8, final boolean b)
    {
        // The eighth argument is maxOverScrollY; it becomes 15% of bodyHeight, e.g. 273px for a
        // body of 1820.
        return super.overScrollBy(n, n2, n3, n4, n5, n6, n7, (int)(PayMethodUI.bodyHeight * 0.15), b);
    }
}
