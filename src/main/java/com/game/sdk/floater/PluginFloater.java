/*
 * Process-wide single instance that owns the floating button: it loads the icon images once,
 * creates a FloaterView in an activity's window and removes it again. show must run before the
 * view is built, since it fetches the WindowManager and the screen size the view reads, and it
 * also starts listening to the accelerometer. Turning the phone face down and then face up calls
 * toggle, which can reshow the button only in the activity kept from first creation. onPause,
 * onResume and removed pause, resume and drop that sensor listening.
 */
package com.game.sdk.floater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.game.sdk.utils.Logger;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.Util;

public class PluginFloater implements ZCFloater {

    /**
     * Created by the first getInstance call and reused afterwards.
     */
    private static PluginFloater pluginFloater;

    /**
     * Context from first creation; toggle can reshow the button only when this is an Activity.
     */
    private Context mContext;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Set once the device lies face down; cleared when it turns face up again.
     */
    private boolean mFlipPhone = false;
    private Bitmap dragBitmap, leftBitmap, rightBitmap;
    private FloaterView mFloaterView;
    /**
     * Screen size in px, read by FloaterView to choose and reach an edge; set by
     * computeScreenSize.
     */
    int mScreenWidth;
    int mScreenHeight;
    private WindowManager wm;

    /**
     * The context passed on first creation is kept for good. Later getInstance calls ignore their
     * argument.
     */
    private PluginFloater(Context context) {
        mContext = context;
        init(mContext);
    }

    /**
     * A null context leaves all bitmaps null. Each image prefers a file from
     * Util.getLogoFileBitmap and falls back to a drawable looked up by name; an exception stops
     * loading, leaving later bitmaps null, and is only logged.
     */
    private void init(Context context) {
        if(context == null){
            return;
        }
        mContext = context;
        try {
            dragBitmap = Util.getLogoFileBitmap(context, "drag_image");
            if (dragBitmap == null) {
                dragBitmap = BitmapFactory.decodeResource(mContext.getResources(), MResource.getIdByName(mContext, "drawable", "float_drag"));
            }

            leftBitmap = Util.getLogoFileBitmap(context, "drag_left_image");
            if (leftBitmap == null) {
                leftBitmap = BitmapFactory.decodeResource(mContext.getResources(), MResource.getIdByName(mContext, "drawable", "float_holder"));
            }

            rightBitmap = Util.getLogoFileBitmap(context, "drag_right_image");
            if (rightBitmap == null) {
                rightBitmap = BitmapFactory.decodeResource(mContext.getResources(), MResource.getIdByName(mContext, "drawable", "float_holder2"));
            }

        } catch (Exception e) {
            Logger.msg("FloatViewImpl image error --- ");
        }
    }

    /**
     * Needs wm, so it can only run inside show after wm is set.
     */
    private void computeScreenSize() {
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
    }


    /**
     * The argument matters only on the first call.
     */
    public static PluginFloater getInstance(Context context) {
        if(pluginFloater == null){
            pluginFloater = new PluginFloater(context);
        }
        return pluginFloater;
    }

    /**
     * Drops both the view and wm, so the next show builds a new FloaterView at the default
     * position; sensor listening continues, so a flip can bring the button back.
     */
    @Override
    public void hide() {
        if (mFloaterView != null && wm != null) {
            mFloaterView.detachFromWindow(wm);
        }
        mFloaterView = null;
        wm = null;
    }

    /**
     * Stops flip detection while the host is paused.
     */
    @Override
    public void onPause() {

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
    }

    /**
     * Resumes flip detection only after show has obtained a SensorManager and while removed has
     * not cleared it.
     */
    @Override
    public void onResume() {

        if (mSensorManager != null) {
            mSensorManager.registerListener(
                    sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }



    /**
     * Unlike hide, also stops sensor listening and forgets the SensorManager, so onResume does
     * nothing until the next show.
     */
    @Override
    public void removed() {
        hide();

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
        mSensorManager = null;
    }

    /**
     * Screen size is computed before the view is built because the view's delayed snap reads it;
     * an existing view is reused, and attachToWindow ignores repeat calls.
     */
    @Override
    public void show(Activity activity) {
        wm = activity.getWindowManager();
        computeScreenSize();
        if (mFloaterView == null) {
            mFloaterView = new FloaterView(activity, this);
        }



        mFloaterView.setImageResource(dragBitmap);
        mFloaterView.attachToWindow(wm);


        // Fetched once and reused across shows until removed clears it.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
        }
        if (mSensorManager != null) {
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(
                    sensorEventListener, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Reshows only when the first context was an Activity; otherwise a flip can hide the button
     * but not bring it back.
     */
    @Override
    public void toggle() {
        if (mFloaterView != null) {
            hide();
        } else {
            if (mContext instanceof Activity) {
                show((Activity) mContext);
            }
        }
    }

    //手机翻转朝下再翻回朝上时切换悬浮窗的显示
    private final SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Needs a reading strictly beyond the force of gravity on each side: for example, z of
            // -9.9 arms the flag, and a later 9.9 toggles once and disarms it, while readings in
            // between change nothing.
            float z = event.values[2];
            if (z > SensorManager.GRAVITY_EARTH) {
                if (mFlipPhone) {
                    mFlipPhone = false;
                    toggle();
                }
            } else if (z < -SensorManager.GRAVITY_EARTH) {
                mFlipPhone = true;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

}
