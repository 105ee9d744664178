/*
 * An ImageView whose every draw is clipped to a circle recomputed from the current width and
 * height.
 */
package com.game.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按视图内切圆裁剪后再画图
 */
public class CustomRoundImageView extends ImageView {
    private final Path clip = new Path();

    public CustomRoundImageView(Context context) {
        super(context);
    }

    public CustomRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // addCircle appends to the path, so the path is cleared on each draw. The circle tracks
        // the current size; for example, a 100x80 view clips to centre (50,40) with radius 40.
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
