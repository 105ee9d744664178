package com.bramelio.plugin.view.template.adapter.widget;

import android.content.Context;

import com.bramelio.plugin.view.template.adapter.source.DataSource;

/**
 * Base of the list adapters: the context rows are built with and the data they show.
 */
public abstract class AbstractDataSource implements DataSource
{
    protected Context context;
    /**
     * Untyped; each adapter casts it to what it shows.
     */
    protected Object data;

    public AbstractDataSource(final Context context, final Object data)
    {
        this.context = context;
        this.data = data;
    }

    @Override
    public long getItemId(final int position)
    {
        // The id is the position, so an item's id changes when rows are added or removed before
        // it.
        return position;
    }
}
