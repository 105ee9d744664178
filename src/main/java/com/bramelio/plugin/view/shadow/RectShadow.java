/*
 * Paints a two-layer black shadow as rectangles, in the same way as OvalShadow but with integer
 * bounds. setBounds fills both rectangles and sets up both paints from a ShadowConfig, and onDraw
 * draws them, bottom layer first. The ShapeDrawables only supply their Paint objects, and
 * setBounds must run before onDraw.
 */
package com.bramelio.plugin.view.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

public final class RectShadow implements Shadow {
    private Rect topBounds;
    private Rect bottomBounds;

    private ShapeDrawable topShadow;
    private ShapeDrawable bottomShadow;

    public RectShadow() {
        topBounds = new Rect();
        bottomBounds = new Rect();
        topShadow = new ShapeDrawable(new RectShape());
        bottomShadow = new ShapeDrawable(new RectShape());
    }

    public final void setBounds(ShadowConfig config, int sourceLengthX, int sourceLengthY, int targetLengthX, int targetLengthY) {
        topBounds.left = sourceLengthX;
        // The int cast truncates toward zero after adding the offset; e.g. sourceLengthY 10 with
        // topShadowOffset 2.7 gives (int) 12.7 = 12.
        topBounds.top = (int) (sourceLengthY + config.topShadowOffset);
        topBounds.right = targetLengthX;
        topBounds.bottom = (int) (targetLengthY + config.topShadowOffset);

        bottomBounds.left = sourceLengthX;
        bottomBounds.top = (int) (sourceLengthY + config.bottomShadowOffset);
        bottomBounds.right = targetLengthX;
        bottomBounds.bottom = (int) (targetLengthY + config.bottomShadowOffset);

        topShadow.getPaint().setColor(Color.argb(config.mAlphaTopShadow, 0, 0, 0));
        // The paint is reused, so a blur of zero or less must clear the filter set by an earlier
        // call.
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
        // Bottom first, so the top layer covers it where the two overlap.
        canvas.drawRect(bottomBounds, bottomShadow.getPaint());
        canvas.drawRect(topBounds, topShadow.getPaint());
    }
}
