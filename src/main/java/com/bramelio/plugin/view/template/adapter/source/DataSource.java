/*
 * The contract for a list backend; SourceAdapter forwards every adapter call here.
 */
package com.bramelio.plugin.view.template.adapter.source;

import android.view.View;

public interface DataSource {
    Item getItem(int position);

    int getCount();

    long getItemId(int position);

    View getView(int position, View view);
}
