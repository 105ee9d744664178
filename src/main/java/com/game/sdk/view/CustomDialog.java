/*
 * Builds a waiting dialog in code: a horizontal LinearLayout holding a spinner followed by the
 * given text, styled with CustomSdkDialog looked up by name.
 */
package com.game.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.utils.MResource;

/**
 * 等待弹窗：转圈加一行提示文字（如“正在提交”）
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, String text) {
        super(context, MResource.getIdByName(context, "style", "CustomSdkDialog"));
        LinearLayout layout = new LinearLayout(context);
        int padding = DimensionUtil.dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        // Left padding only, to separate the text from the spinner while the layout supplies the
        // outer 16dp.
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        setContentView(layout);
        // The back key cannot close it, so the caller must dismiss it when the work ends.
        setCancelable(false);
    }
}
