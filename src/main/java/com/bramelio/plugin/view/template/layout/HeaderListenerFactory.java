/*
 * Abstract factory holding a UiTemplate and producing the click listener UiTemplate attaches to
 * its header back button.
 */
package com.bramelio.plugin.view.template.layout;

import android.view.View;

/**
 * 头部事件监听工厂
 *
 * <p>
 * 事件点击监听器
 *
 */
public abstract class HeaderListenerFactory
{

    final UiTemplate template;

    public HeaderListenerFactory(final UiTemplate template)
    {
        this.template = template;
    }

    public abstract View.OnClickListener createClickListener();

}
