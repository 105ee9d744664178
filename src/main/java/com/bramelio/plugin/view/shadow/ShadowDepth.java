package com.bramelio.plugin.view.shadow;

/**
 * 阴影深度: offsets and blurs in dp and alphas (0-255) of the top and bottom shadow layers.
 */
public enum ShadowDepth
{
    /**
     * In order: top offset, blur, alpha, then bottom offset, blur, alpha. Here that is 3dp, 6dp,
     * 41 and 3dp, 6dp, 59.
     */
    z_depth2(3, 6, 41, 3, 6, 59);

    final int topOffset;
    final int topBlur;
    final int topAlpha;
    final int bottomOffset;
    final int bottomBlur;
    final int bottomAlpha;

    ShadowDepth(final int topOffset, final int topBlur, final int topAlpha, final int bottomOffset, final int bottomBlur, final int bottomAlpha)
    {
        this.topOffset = topOffset;
        this.topBlur = topBlur;
        this.topAlpha = topAlpha;
        this.bottomOffset = bottomOffset;
        this.bottomBlur = bottomBlur;
        this.bottomAlpha = bottomAlpha;
    }
}
