package com.bramelio.plugin.view.shadow;

/**
 * Pixel values of one shadow, filled by ShadowView from its ShadowDepth.
 */
public final class ShadowConfig
{
    /**
     * Offsets and blurs are in pixels. Alphas are copied unchanged from ShadowDepth, 0-255.
     */
    public float topShadowOffset;
    public float bottomShadowOffset;
    public float topShadowBlur;
    public float bottomShadowBlur;
    public int mAlphaTopShadow;
    public int mAlphaBottomShadow;
}
