/*
 * Lays out one order header row. The bold title stretches from the left, and the amount sits at
 * the right in larger red text. The amount is shown exactly as passed in, with 24dp of padding on
 * each side.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.view.util.DisplayHelper;

/**
 * 订单标题: the title on the left, the amount as given on the right, 24dp in from each side.
 */
public class OrderTitleView extends LinearLayout
{
    public OrderTitleView(final Context context, final String title, final String amount)
    {
        super(context);
        final int side = DisplayHelper.getInstance().getDp(24);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(side, 0, side, 0);
        final TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(PluginConfig.color.black);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 makes the title fill the space, which pushes the amount to the
        // right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        final TextView amountView = new TextView(context);
        amountView.setText(amount);
        amountView.setTextColor(0xFFE5533D);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        // Right-aligns the text inside its own wrap-content box.
        amountView.setGravity(Gravity.RIGHT);
        addView(amountView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
