/*
 * A two-step shadow contract: setBounds sizes and styles the shadow, then onDraw paints it.
 */
package com.bramelio.plugin.view.shadow;

import android.graphics.Canvas;

public interface Shadow {
    void setBounds(ShadowConfig config, int sourceLengthX, int sourceLengthY, int targetLengthX, int targetLengthY);

    void onDraw(Canvas canvas);
}
