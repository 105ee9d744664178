/*
 * A WebView subclass that adds only the two-argument constructor used when inflating from XML.
 */
package com.game.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 消息详情里显示消息正文（HTML）的网页视图
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
