/*
 * Shows a list of InfoItem entries as title/value rows, either through getView, which reuses rows
 * for a list widget, or through buildLayout, which builds every row at once. Rows take their
 * objects from the context and data fields inherited from AbstractDataSource. Row 2 (the third
 * item) always gets a different value layout from the other rows. Because of that, getView must
 * check whether a recycled row has the matching shape before it reuses the row. The views it
 * caches are kept in a ViewHolder tag.
 */
package com.bramelio.plugin.view.template.adapter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.view.template.adapter.source.Item;
import com.bramelio.plugin.view.template.model.InfoItem;
import com.bramelio.plugin.view.util.UiHelper;

import java.util.ArrayList;

/**
 * Shows InfoItem rows, a title on the left and a value on the right. Every element of the list
 * must be an InfoItem.
 */
public final class TextListAdapter extends AbstractDataSource {
    private UiHelper uiHelper = null;

    /**
     * The source list is held without a type parameter, and it is cast to ArrayList on every
     * access.
     */
    public TextListAdapter(Context context, ArrayList source) {
        super(context, source);
        uiHelper = UiHelper.getInstance();
    }

    @Override
    public final View getView(int position, View view) {
        ViewHolder holder;
        // A view is built when none is recycled or when the recycled one has the other row layout
        // (row 2 wraps its value in a container, the other rows hold it directly).
        if (view == null || (position == 2) == (((ViewHolder) view.getTag()).valueView.getParent() == view)) {
            holder = new ViewHolder(this);
            view = new LinearLayout(context);
            // AbsListView params are used because this row is placed directly into a list widget.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            TextView titleView = new TextView(context);
            titleView.setSingleLine();
            titleView.setPadding(0, uiHelper.getDp(6), 0, 0);
            titleView.setTextColor(PluginConfig.color.black);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // A width of 0 with weight 1, against the value's weight 2, splits the free width 1:2.
            // E.g. 300 free pixels give the title 100 and the value 200.
            LinearLayout.LayoutParams titleParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            titleParams.rightMargin = uiHelper.getDp(15);

            ((LinearLayout) view).addView(titleView, titleParams);

            TextView valueView = new TextView(context);
            valueView.setPadding(0, uiHelper.getDp(6), 0, 0);
            valueView.setTextColor(PluginConfig.color.black);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            // Row 2 gets a wrapping, left-aligned value inside a right-aligned vertical container
            // rather than a single line cut off with an ellipsis.
            if (position == 2) {
                LinearLayout.LayoutParams valueViewParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                valueView.setGravity(Gravity.LEFT);
                layout.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f);
                layout.addView(valueView, valueViewParams);
                ((LinearLayout) view).addView(layout, layoutParams);
            } else {
                valueView.setGravity(Gravity.RIGHT);
                valueView.setSingleLine();
                valueView.setEllipsize(TextUtils.TruncateAt.END);
                ((LinearLayout) view).addView(valueView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2f));
            }
            // The holder keeps valueView itself, not row 2's container, so later text updates and
            // the shape check at the top both reach the TextView.
            holder.titleView = titleView;
            holder.valueView = valueView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Text is set on every call, whether the row was built or reused, so a recycled row never
        // shows its previous item.
        InfoItem item = (InfoItem) ((ArrayList) data).get(position);
        holder.titleView.setText(item.getTitle());
        holder.valueView.setText(item.getValue());
        return view;
    }

    /**
     * Builds all rows eagerly into one vertical LinearLayout, for use outside a list widget.
     * Unlike getView, the title takes its natural width here and the value fills the rest of the
     * row.
     */
    public final LinearLayout buildLayout() {
        LinearLayout result = new LinearLayout(context);
        result.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < ((ArrayList) data).size(); i++) {
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            TextView titleView = new TextView(context);
            titleView.setSingleLine();
            titleView.setPadding(0, uiHelper.getDp(6), 0, 0);
            titleView.setTextColor(PluginConfig.color.black);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // WRAP_CONTENT means the title is never squeezed. A long title leaves less room for
            // the value, which then ends with an ellipsis.
            LinearLayout.LayoutParams titleParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.rightMargin = uiHelper.getDp(15);

            view.addView(titleView, titleParams);

            TextView valueView = new TextView(context);
            valueView.setPadding(0, uiHelper.getDp(6), 0, 0);
            valueView.setTextColor(PluginConfig.color.black);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            // The same row-2 case as in getView, but the container's weight of 1 gives it all the
            // space the title leaves.
            if (i == 2) {
                LinearLayout.LayoutParams valueViewParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                valueView.setGravity(Gravity.LEFT);
                layout.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                layout.addView(valueView, valueViewParams);
                view.addView(layout, layoutParams);
            } else {
                valueView.setGravity(Gravity.RIGHT);
                valueView.setSingleLine();
                valueView.setEllipsize(TextUtils.TruncateAt.END);
                view.addView(valueView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }

            InfoItem item = (InfoItem) ((ArrayList) data).get(i);
            titleView.setText(item.getTitle());
            valueView.setText(item.getValue());

            // MATCH_PARENT width lets the weighted value reach the right edge of the result
            // layout.
            LinearLayout.LayoutParams itemParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            result.addView(view, itemParams);
        }

        return result;
    }

    /**
     * The cast fails if the element at this position is not an Item.
     */
    @Override
    public final Item getItem(int position) {
        return (Item) ((ArrayList) data).get(position);
    }

    @Override
    public final int getCount() {
        return ((ArrayList) data).size();
    }
}
