/*
 * One selectable payment method: logo, display name and transaction code, plus the InfoList it was
 * built for. Passing the owner does not add the item; callers still call addItem.
 */
package com.bramelio.plugin.view.template.model;

import android.graphics.drawable.Drawable;

import com.bramelio.plugin.view.template.adapter.source.Item;

public  final class PayMethodItem implements Item
{

	private Drawable logo;
	private String name;
	private String code;
	final  InfoList owner;
	public  PayMethodItem(final InfoList owner,final Drawable logo,final String name,final String code)
	{
		this.owner = owner;
		this.logo = logo;
		this.name = name;
		this.code = code;
	}

	public  final String getCode()
	{
		return code;
	}
	public final Drawable getLogo()
	{
		return logo;
	}
	public final String getName()
	{
		return name;
	}

}
