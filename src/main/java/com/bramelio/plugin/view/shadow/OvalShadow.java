/*
 * Paints a two-layer black shadow as ellipses. setBounds works out both ellipse rectangles and
 * sets up both paints from a ShadowConfig, and onDraw then draws them. The ShapeDrawables are kept
 * only for their Paint objects, since drawing goes straight to the canvas. All state lives in the
 * four fields, so setBounds must run before onDraw for anything to show.
 */
package com.bramelio.plugin.view.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public final class OvalShadow implements Shadow {
    private RectF topBounds;
    private RectF bottomBounds;

    private ShapeDrawable topShadow;
    private ShapeDrawable bottomShadow;

    public OvalShadow() {
        topBounds = new RectF();
        bottomBounds = new RectF();
        topShadow = new ShapeDrawable(new OvalShape());
        bottomShadow = new ShapeDrawable(new OvalShape());
    }

    public final void setBounds(ShadowConfig config, int sourceLengthX, int sourceLengthY, int targetLengthX, int targetLengthY) {
        float sX = sourceLengthX;
        float sY = sourceLengthY;
        float tX = targetLengthX;
        float tY = targetLengthY;
        // Both ellipses share the same horizontal span and are moved down by their own offset;
        // e.g. sourceLengthY 10, targetLengthY 50 and topShadowOffset 4 give a top ellipse from 14
        // to 54.
        topBounds.left = sX;
        topBounds.top = sY + config.topShadowOffset;
        topBounds.right = tX;
        topBounds.bottom = tY + config.topShadowOffset;

        bottomBounds.left = sX;
        bottomBounds.top = sY + config.bottomShadowOffset;
        bottomBounds.right = tX;
        bottomBounds.bottom = tY + config.bottomShadowOffset;

        topShadow.getPaint().setColor(Color.argb(config.mAlphaTopShadow, 0, 0, 0));
        // The paint is reused across calls, so the else branch must clear any blur left by an
        // earlier config whose blur was positive.
        if (0f < config.topShadowBlur) {
            topShadow.getPaint().setMaskFilter(new BlurMaskFilter(config.topShadowBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            topShadow.getPaint().setMaskFilter(null);
        }
        bottomShadow.getPaint().setColor(Color.argb(config.mAlphaBottomShadow, 0, 0, 0));
        if (0f < config.bottomShadowBlur) {
            bottomShadow.getPaint().setMaskFilter(new BlurMaskFilter(config.bottomShadowBlur, BlurMaskFilter.Blur.NORMAL));
        } else {
            bottomShadow.getPaint().setMaskFilter(null);
        }
    }

    public final void onDraw(Canvas canvas) {
        // The bottom layer is drawn first so the top layer paints over it where they overlap.
        canvas.drawOval(bottomBounds, bottomShadow.getPaint());
        canvas.drawOval(topBounds, topShadow.getPaint());
    }
}
