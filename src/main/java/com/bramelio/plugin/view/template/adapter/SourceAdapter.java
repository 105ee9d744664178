/*
 * Adapts a DataSource to BaseAdapter so that Android list widgets can show it. Each adapter method
 * forwards to the DataSource method of the same name. getView drops the parent ViewGroup because
 * DataSource.getView takes only the position and the recycled view.
 */
package com.bramelio.plugin.view.template.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramelio.plugin.view.template.adapter.source.DataSource;

public final class SourceAdapter extends BaseAdapter {
    /**
     * Stored as given; a null source fails on the first forwarded call.
     */
    private DataSource source = null;

    public SourceAdapter(DataSource source) {
        this.source = source;
    }

    public final int getCount() {
        return source.getCount();
    }

    public final Object getItem(int position) {
        return source.getItem(position);
    }

    public final long getItemId(int position) {
        return source.getItemId(position);
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        return source.getView(position, view);
    }
}
