/*
 * Turns an InfoList of PayMethodItem entries into rows, each a LinearLayout holding one
 * ItemButton. Rows come either one at a time from getView or all at once from buildLayout, and
 * both paths go through createRow. The row height is fixed at 7% of the screen height when the
 * adapter is constructed.
 */
package com.bramelio.plugin.view.template.adapter.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.bramelio.plugin.view.ItemButton;
import com.bramelio.plugin.view.template.adapter.source.Item;
import com.bramelio.plugin.view.template.model.InfoList;
import com.bramelio.plugin.view.template.model.PayMethodItem;
import com.bramelio.plugin.view.util.UiHelper;

/**
 * 按钮列表适配器
 */

public final class ButtonListAdapter extends AbstractDataSource {
    private View.OnClickListener clickListener = null;
    /**
     * The source size captured at construction; buildLayout and getItemId use it, while getCount
     * reads the list live.
     */
    private int count = 0;
    private int offset = 0;
    private UiHelper uiHelper = null;
    private int rowHeight = 0;

    public ButtonListAdapter(Context context, InfoList source, View.OnClickListener clickListener) {
        super(context, source);
        this.uiHelper = UiHelper.getInstance();
        // E.g. a screen 1920 pixels high gives (int) 134.4 = 134 pixels per row.
        this.rowHeight = (int) (uiHelper.getScreenHeight() * 0.07);
        this.count = source.getCount();
        this.clickListener = clickListener;
    }

    /**
     * 生成一行指定数据的布局
     */
    private ViewGroup createRow(int position) {
        LinearLayout rowLayout = new LinearLayout(context);
        AbsListView.LayoutParams rowParams =
                new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight);
        PayMethodItem item = ((InfoList) this.data).getItem(position);

        // 按钮
        ItemButton button = new ItemButton(context, item);
        LinearLayout.LayoutParams buttonParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonParams.setMargins(uiHelper.getDp(20), 0, uiHelper.getDp(20), 0);

        // Every row's button gets the same listener instance.
        button.setOnClickListener(clickListener);
        rowLayout.addView(button, buttonParams);

        rowLayout.setLayoutParams(rowParams);
        return rowLayout;
    }

    @Override
    public final View getView(int position, View view) {
        // A fresh row is built on each call; the recycled view passed in is ignored.
        return createRow(position);
    }

    public final LinearLayout buildLayout() {
        LinearLayout result = new LinearLayout(context);
        result.setOrientation(LinearLayout.VERTICAL);

        // Builds every row at once with no recycling; an empty source gives an empty layout.
        for (int i = 0; i < count; i++) {
            result.addView(createRow(i));
        }

        return result;
    }

    @Override
    public final Item getItem(int position) {
        return ((InfoList) this.data).getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        // offset stays 0, so with count 3, position 2 gets 3 * 2 + 0 + 1 = 7. Ids start at 1 and
        // stay distinct while count is positive.
        return count * position + offset + 1;
    }

    @Override
    public final int getCount() {
        return ((InfoList) this.data).getCount();
    }
}
