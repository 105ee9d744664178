/*
 * Caches a TextListAdapter row's title and value views; it is stored as the row's tag so the row
 * can be reused.
 */
package com.bramelio.plugin.view.template.adapter.widget;

import android.widget.TextView;

final class ViewHolder {
    TextView titleView, valueView;
    final TextListAdapter owner;

    ViewHolder(TextListAdapter owner) {
        this.owner = owner;
    }
}
