/*
 * Title and value for one row of the order details card; both are set once in the constructor and
 * only read afterwards.
 */
package com.bramelio.plugin.view.template.model;

import com.bramelio.plugin.view.template.adapter.source.Item;

public final class InfoItem implements Item
{
    private String title;
    private String value;

    public InfoItem(final String title, final String value)
    {
        this.title = title;
        this.value = value;
    }

    public final String getTitle()
    {
        return title;
    }

    public final String getValue()
    {
        return value;
    }

}
