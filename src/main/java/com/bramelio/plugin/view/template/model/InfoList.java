/*
 * Ordered collection of payment-method items backing the selection list. addItem silently drops
 * null, so getCount counts only real items. getItem casts from the raw list and throws for an
 * out-of-range position.
 */
package com.bramelio.plugin.view.template.model;

import com.bramelio.plugin.view.template.adapter.source.Item;

import java.util.ArrayList;

public final class InfoList implements Item
{
    private ArrayList items;

    public InfoList()
    {
        this.items = new ArrayList();
    }

    public final void addItem(final PayMethodItem item)
    {
        if (item == null)
        {
            return;
        }
        items.add(item);
    }

    public final int getCount()
    {
        return items.size();
    }

    public final PayMethodItem getItem(final int position)
    {
        return (PayMethodItem)items.get(position);
    }

}
