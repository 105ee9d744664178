/*
 * Builds one pay-method row: a logo and a name side by side, white normally and grey while
 * pressed. The PayMethodItem is kept as the view's tag so a click listener can get back to the
 * tapped item.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.view.template.model.PayMethodItem;
import com.bramelio.plugin.view.util.DisplayHelper;

/**
 * 支付方式按钮: the item's logo and name in one row, grey while pressed. The item is the view's
 * tag, so a click listener reads the tapped method's code from it.
 */
public class ItemButton extends LinearLayout
{
    public ItemButton(final Context context, final PayMethodItem item)
    {
        super(context);
        final DisplayHelper displayHelper = DisplayHelper.getInstance();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp inset on the left and right, none on top or bottom.
        setPadding(displayHelper.getDp(12), 0, displayHelper.getDp(12), 0);
        // A state list uses the first state set that matches, so pressed must be added before the
        // empty set, which matches every state.
        final StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(0xFFDDDDDD));
        background.addState(new int[0], new ColorDrawable(PluginConfig.color.white));
        setBackground(background);
        setTag(item);
        final ImageView logoView = new ImageView(context);
        logoView.setImageDrawable(item.getLogo());
        logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        final TextView nameView = new TextView(context);
        nameView.setText(item.getName());
        nameView.setTextColor(PluginConfig.color.black);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // Zero width with weight 1 lets the name take all the space the logo leaves.
        final LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        nameParams.leftMargin = displayHelper.getDp(12);
        addView(nameView, nameParams);
    }
}
