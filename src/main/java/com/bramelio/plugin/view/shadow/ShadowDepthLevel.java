package com.bramelio.plugin.view.shadow;

/**
 * 阴影层级: the room in dp a ShadowView keeps around its child for the shadow to show in.
 */
public enum ShadowDepthLevel
{
    /**
     * z_depth2 keeps 8dp on every side of the child.
     */
    z_depth2(8);

    final int padding;

    ShadowDepthLevel(final int padding)
    {
        this.padding = padding;
    }
}
