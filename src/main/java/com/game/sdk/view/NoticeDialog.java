/*
 * Builds a dialog in code whose whole content is one TextView padded by 16dp, styled with
 * CustomSdkDialog resolved by name.
 */
package com.game.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.game.sdk.utils.DimensionUtil;
import com.game.sdk.utils.MResource;

/**
 * 公告弹窗：显示公告文字，点窗外或返回键关闭
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context, String text) {
        super(context, MResource.getIdByName(context, "style", "CustomSdkDialog"));
        TextView textView = new TextView(context);
        int padding = DimensionUtil.dip2px(context, 16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        setContentView(textView);
        // Dialogs are cancelable by default, so this adds outside taps to the back key as ways to
        // close it.
        setCanceledOnTouchOutside(true);
    }
}
