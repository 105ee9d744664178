package com.bramelio.plugin.view.shadow;

/**
 * 阴影形状: rect draws a RectShadow, oval an OvalShadow.
 */
public enum ShadowShape
{
    /**
     * ShadowView.initShadow builds a RectShadow for any shape but oval.
     */
    rect, oval;
}
