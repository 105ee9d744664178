/*
 * Operations a floating button offers: show, hide, toggle and lifecycle hooks.
 */
package com.game.sdk.floater;

import android.app.Activity;

public interface ZCFloater {
    void hide();
    void onPause();
    void onResume();
    void removed();

    void show(Activity activity);
    void toggle();

}
