package com.bramelio.plugin.view.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import com.bramelio.plugin.view.util.DisplayHelper;

/**
 * A frame that draws a shadow of the chosen shape and depth behind its child. Set shape, depth and
 * level, then call initShadow and applyShadow.
 */
public class ShadowView extends FrameLayout
{
    /**
     * The defaults need only initShadow and applyShadow to draw a rect shadow at z_depth2.
     */
    private ShadowShape shape = ShadowShape.rect;
    private ShadowDepth depth = ShadowDepth.z_depth2;
    private ShadowDepthLevel depthLevel = ShadowDepthLevel.z_depth2;
    private final ShadowConfig config = new ShadowConfig();
    private Shadow shadow = null;

    public ShadowView(final Context context)
    {
        super(context);
    }

    public void setShape(final ShadowShape shape)
    {
        this.shape = shape;
    }

    public void setDepth(final ShadowDepth depth)
    {
        this.depth = depth;
    }

    public void setDepthLevel(final ShadowDepthLevel depthLevel)
    {
        this.depthLevel = depthLevel;
    }

    /**
     * Builds the shadow for the shape and converts the depth to pixels.
     */
    public void initShadow()
    {
        final DisplayHelper displayHelper = DisplayHelper.getInstance();
        // Bounds are handed to the shadow only in onSizeChanged. initShadow has to run before the
        // first layout, or the shadow waits for the next size change.
        shadow = shape == ShadowShape.oval ? new OvalShadow() : new RectShadow();
        config.topShadowOffset = displayHelper.getDp(depth.topOffset);
        config.topShadowBlur = displayHelper.getDp(depth.topBlur);
        config.mAlphaTopShadow = depth.topAlpha;
        config.bottomShadowOffset = displayHelper.getDp(depth.bottomOffset);
        config.bottomShadowBlur = displayHelper.getDp(depth.bottomBlur);
        config.mAlphaBottomShadow = depth.bottomAlpha;
    }

    /**
     * Insets the child by the level's room and turns drawing on; the blur needs a software layer.
     */
    public void applyShadow()
    {
        final int padding = DisplayHelper.getInstance().getDp(depthLevel.padding);
        setPadding(padding, padding, padding, padding);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // A FrameLayout skips onDraw by default. Without this the shadow is never drawn.
        setWillNotDraw(false);
        // The new padding takes effect on the next layout.
        requestLayout();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shadow != null)
        {
            // The shadow gets the padded area, the child's frame. It draws into the padding around
            // it: 8dp at density 2 is 16px each side.
            shadow.setBounds(config, getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        }
    }

    /**
     * Runs before the children are drawn, so the shadow lies behind the child.
     */
    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);
        if (shadow != null)
        {
            shadow.onDraw(canvas);
        }
    }
}
