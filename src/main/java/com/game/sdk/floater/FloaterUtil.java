/*
 * Builds the window parameters for the floating button and tries to switch off the system's move
 * animation for that window, so drag updates are not animated by the system.
 */
package com.game.sdk.floater;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import com.game.sdk.utils.DimensionUtil;

import java.lang.reflect.Field;

public class FloaterUtil {
    static LayoutParams createFloaterLayoutParams(Context context, PluginFloater floater) {
        LayoutParams params = new LayoutParams();
        // Not focusable, so key input keeps going to the game window underneath while the button
        // still gets touches.
        params.flags = LayoutParams.FLAG_TRANSLUCENT_STATUS
                | LayoutParams.FLAG_NOT_FOCUSABLE //不拿焦点
                | LayoutParams.FLAG_FULLSCREEN;
        // An application window, tied to an activity's window token, which matches the activity
        // WindowManager PluginFloater passes.
        params.type = LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.x = 0;
        params.y = 180;
        // Top-left gravity makes x and y plain pixel offsets from the top-left corner, which
        // FloaterView's drag and snap math relies on.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = DimensionUtil.dip2px(context,44);
        hookParams(params);
        return params;
    }

    //通过反射加上隐藏的 PRIVATE_FLAG_NO_MOVE_ANIMATION，避免窗口移动时的系统动画
    private static void hookParams(LayoutParams params) {

        try {
            Class<LayoutParams> paramsClass = LayoutParams.class;
            Field privateFlags = paramsClass.getField("privateFlags");
            int privateFlagsValue = privateFlags.getInt(params);
            Field noMoveAnimation = paramsClass.getField("PRIVATE_FLAG_NO_MOVE_ANIMATION");
            int noMoveAnimationValue = noMoveAnimation.getInt(params);
            // The OR keeps any private flags already set; if either field is missing, the
            // exception is printed and the params are returned without the flag.
            privateFlags.setInt(params, privateFlagsValue | noMoveAnimationValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
