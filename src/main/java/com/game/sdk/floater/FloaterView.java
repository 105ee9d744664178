/*
 * A draggable floating button living in its own application window: touch events move the window
 * by rewriting the shared mLayoutParams x and y and pushing them through the stored WindowManager.
 * On release the window bounces to the nearer left or right screen edge, then after a delay the
 * inner layout slides half its width outward; a new touch cancels that slide and restores the
 * button. A lift without a drag opens MainActivity when a user is logged in. The view reads the
 * screen size from its PluginFloater, so that size must be set before the view is built, and
 * window updates only happen between attachToWindow and detachFromWindow.
 */
package com.game.sdk.floater;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.ui.MainActivity;
import com.game.sdk.utils.DimensionUtil;

public class FloaterView extends FrameLayout {



    /**
     * Kept as fields so the badge placement methods can change margins and reapply the same params
     * objects.
     */
    private FrameLayout.LayoutParams imgLp;
    private FrameLayout.LayoutParams txtLp;
    private RelativeLayout relativeLayout;
    /**
     * Finger travel below this on both axes still counts as a tap.
     */
    private int dragThreshold = DensityUtil.dip2px(5);
    /**
     * Guards addView and removeView so repeated attach or detach calls do nothing.
     */
    private boolean attached = false;
    /**
     * Window params shared by dragging and snapping; x and y are pixel offsets from the top-left
     * because of the gravity set in FloaterUtil.
     */
    private WindowManager.LayoutParams mLayoutParams;
    private long mDownTimestamp;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; all finger travel is measured against them.
     */
    private int mDownX;
    private int mDownY;
    /**
     * Window position at ACTION_DOWN, to which the finger's travel is added.
     */
    private float startX;
    private float startY;
    /**
     * Non-null only while attached; each updateViewLayout call in this class checks it first.
     */
    private WindowManager windowManager;
    private ImageView imageView;
    private TextView mBadgeView;
    /**
     * Set by the first tap; from then on the badge methods no longer make the badge visible.
     */
    private boolean isClicked = false;
    /**
     * The badge methods return early unless this is true.
     */
    boolean isSetBadge = false;
    private PluginFloater mFloater;
    /**
     * Window width in px used to compute the right-edge snap target.
     */
    private int mFloaterSize = DensityUtil.dip2px(44);
    /**
     * Distance in px the inner layout slides outward when half hidden.
     */
    private int mHalfWidth = DensityUtil.dip2px(22);
    /**
     * True once the finger passes dragThreshold since the last down; stops the lift from counting
     * as a tap.
     */
    private boolean moved = false;
    /**
     * Chooses which axis the snap and half-hide animate; onTouchUp sets it true before starting
     * them, so the horizontal branches run.
     */
    private boolean xZone = false;


    /**
     * Must be built after PluginFloater has computed the screen size, since the delayed snap below
     * reads it.
     */
    FloaterView(Context context, PluginFloater floater) {
        super(context);
        mFloater = floater;
        mLayoutParams = FloaterUtil.createFloaterLayoutParams(context, floater);

        relativeLayout = new RelativeLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(45));
        relativeLayout.setLayoutParams(params);
        relativeLayout.setVisibility(View.VISIBLE);

        imageView = new ImageView(context);
        imgLp = new FrameLayout.LayoutParams(DensityUtil.dip2px(45), DensityUtil.dip2px(45));
        imageView.setLayoutParams(imgLp);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // After 100 ms, runs the release logic once so a freshly shown button snaps to an edge and
        // schedules its half-hide without any touch.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTouchUp();
            }
        },100);



        mBadgeView = new TextView(context);
        txtLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(context, 15));
        mBadgeView.setLayoutParams(txtLp);
        mBadgeView.setTextSize(10);
        mBadgeView.setTextColor(Color.parseColor("#ffffff"));
        mBadgeView.setPadding(DimensionUtil.dip2px(context, 5), 0, DimensionUtil.dip2px(context, 5), 0);
        mBadgeView.setGravity(Gravity.CENTER);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#ff5d5d"));
        gd.setCornerRadius(DimensionUtil.dip2px(context, 5));
        gd.setCornerRadii(new float[]{
                DimensionUtil.dip2px(context, 8), DimensionUtil.dip2px(context, 5), 0, 0,
                DimensionUtil.dip2px(context, 8), DimensionUtil.dip2px(context, 8), 0, 0
        });

        // Stays hidden until a badge method runs with isSetBadge true.
        mBadgeView.setVisibility(GONE);

        relativeLayout.addView(imageView);
        addView(relativeLayout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        relativeLayout.setVisibility(View.VISIBLE);
        if(windowManager != null){
            windowManager.updateViewLayout(this,mLayoutParams);
        }

    }


    /**
     * Places the badge left of the icon, for when the window sits at the right edge. Posting
     * defers the margin change until the badge has been laid out, so getWidth returns its measured
     * width rather than 0.
     */
    private void showLeftTextBadge(){
        if(!isSetBadge){
            return;
        }

        if(!isClicked){
            mBadgeView.setVisibility(View.VISIBLE);
        }
        mBadgeView.post(new Runnable() {
            @Override
            public void run() {
                // For example, with a badge 60 px wide and dip2px(10) giving 30, the icon moves 30
                // px right, so the badge overlaps it by 30 px.
                imgLp.leftMargin = mBadgeView.getWidth() - DensityUtil.dip2px(10);
                imageView.setLayoutParams(imgLp);
                txtLp.leftMargin = 0;
                txtLp.topMargin = 0;
                mBadgeView.setLayoutParams(txtLp);
            }
        });

    }


    /**
     * Places the badge right of the icon at a fixed 35 dip offset, for when the window sits at the
     * left edge.
     */
    private void showRightTextBadge(){
        if(!isSetBadge){
            return;
        }

        if(!isClicked){
            mBadgeView.setVisibility(View.VISIBLE);
        }
        mBadgeView.post(new Runnable() {
            @Override
            public void run() {
                imgLp.leftMargin = 0;
                imageView.setLayoutParams(imgLp);
                txtLp.topMargin = 0;
                txtLp.leftMargin = DensityUtil.dip2px(35);
                mBadgeView.setLayoutParams(txtLp);
            }
        });
    }


    /**
     * Places the badge below and right of the icon, with a fixed 65 dip top margin.
     */
    private void showBottomTextBadge() {
        if(!isSetBadge){
            return;
        }

        if(!isClicked){
            mBadgeView.setVisibility(View.VISIBLE);
        }
        mBadgeView.post(new Runnable() {
            @Override
            public void run() {
                imgLp.leftMargin = 0;
                imageView.setLayoutParams(imgLp);
                txtLp.topMargin = DensityUtil.dip2px(65);
                txtLp.leftMargin = DensityUtil.dip2px(35);
                mBadgeView.setLayoutParams(txtLp);
            }
        });

    }


    /**
     * Delayed slide of the inner layout half its width to the left, built on attach; onDown
     * cancels and clears it.
     */
    private ValueAnimator autoHalfAnim;

    private void autoHalfHide() {

        autoHalfAnim = ValueAnimator.ofInt(0, -mHalfWidth);

        autoHalfAnim.setDuration(150);
        autoHalfAnim.setStartDelay(1500);
        autoHalfAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Integer) animation.getAnimatedValue();
                relativeLayout.setTranslationX(value);
            }
        });
        autoHalfAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }



    /**
     * Runs on every ACTION_DOWN: cancels any pending or running half-hide so it cannot slide the
     * button away mid-drag, then resets translation and alpha so the whole button shows while
     * held.
     */
    private void onDown() {
        if(halfHideAnim != null){
            halfHideAnim.cancel();
            halfHideAnim = null;
        }
        if(autoHalfAnim != null){
            autoHalfAnim.cancel();
            autoHalfAnim = null;
        }


        relativeLayout.setTranslationX(0);
        relativeLayout.setTranslationY(0);
        imageView.setAlpha(1.0f);

    }

    /**
     * Moves the whole window, not the child views; before attach or after detach, only the params
     * change.
     */
    private void onMove(int x, int y) {
        mLayoutParams.x = x;
        mLayoutParams.y = y;


        if (windowManager != null) {
            windowManager.updateViewLayout(this, mLayoutParams);
        }
    }

    /**
     * Takes a Bitmap despite the name; PluginFloater passes its drag image on each show.
     */
    public void setImageResource(Bitmap bitmap) {
        if(imageView != null){
            imageView.setImageBitmap(bitmap);
        }

    }

    /**
     * Half-hide created on each release; the next onTouchUp replaces it and onDown cancels it.
     */
    private ValueAnimator halfHideAnim;


    //松手后吸附到最近的左右边缘，稍后再半隐藏
    private void onTouchUp() {
        relativeLayout.setVisibility(View.VISIBLE);

        final int currentX = mLayoutParams.x;
        int currentY = mLayoutParams.y;
        // These are the gaps to the right and bottom edges and are only logged.
        int deltaX = mFloater.mScreenWidth - currentX - mFloaterSize;
        int deltaY = mFloater.mScreenHeight - currentY - mFloaterSize;
        Log.e("TAG","onTouchUp: x="+currentX+"  y="+currentY+"  deltaX="+deltaX +"  deltaY="+deltaY +"  screenWidth="+mFloater.mScreenWidth);
        xZone = true;
        ValueAnimator valueAnimator;
        // The side is chosen by the window's left x against half the screen width: on a 1080 px
        // screen, x 300 snaps to 0 and later slides left by mHalfWidth, while x 700 snaps to 1080
        // minus mFloaterSize and later slides right.
        if(currentX < mFloater.mScreenWidth / 2){
            valueAnimator = ValueAnimator.ofInt(currentX, 0);
            halfHideAnim = ValueAnimator.ofInt(0, -mHalfWidth);
            // The window is at the left edge, so the badge goes on the right, away from the edge.
            showRightTextBadge();
        }else{
            valueAnimator = ValueAnimator.ofInt(currentX, mFloater.mScreenWidth - mFloaterSize);
            halfHideAnim = ValueAnimator.ofInt(0, mHalfWidth);
            showLeftTextBadge();
        }

        // The 800 ms bounce ends before the half-hide's 1500 ms start delay expires, so the two do
        // not overlap.
        valueAnimator.setInterpolator(new BounceInterpolator());
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the new x into the shared params and pushes it to the window
                // if it is still attached.
                int value = (Integer) animation.getAnimatedValue();
                if (xZone) {
                    mLayoutParams.x = value;
                } else {
                    mLayoutParams.y = value;
                }
                if (windowManager != null) {
                    windowManager.updateViewLayout(FloaterView.this, mLayoutParams);
                }
            }

        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {

            }

            public void onAnimationRepeat(Animator animation) {

            }

            public void onAnimationEnd(Animator animation) {

            }

            public void onAnimationCancel(Animator animation) {


            }
        });

        valueAnimator.start();


        // Moves only the inner layout within the window, so the window itself keeps its snapped
        // edge position.
        halfHideAnim.setDuration(150);
        halfHideAnim.setStartDelay(1500);
        halfHideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                if (xZone) {
                    relativeLayout.setTranslationX(value);
                } else {
                    value = value < 0 ? 0 : value;
                    relativeLayout.setTranslationY(value);
                }
            }
        });
        halfHideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        halfHideAnim.start();



    }



    /**
     * A second call while attached keeps the first WindowManager. After adding, it builds the
     * automatic half-hide.
     */
    public void attachToWindow(WindowManager windowManager) {
        if (!attached) {
            this.windowManager = windowManager;
            windowManager.addView(this, mLayoutParams);
            attached = true;
            autoHalfHide();
        }
    }

    /**
     * Removes through the given manager, not the stored one; the stored reference is cleared even
     * when not attached, so later animation frames stop updating the window.
     */
    public void detachFromWindow(WindowManager windowManager) {
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
        this.windowManager = null;
    }

    /**
     * Drag math uses raw screen coordinates because the window moves under the finger, which would
     * shift view-relative coordinates. Returns true after a drag or a cancel, otherwise whatever
     * FrameLayout returns.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The snap always happens on release. Opening the screen happens only on a lift with no
            // move past the threshold since the last down; a cancelled gesture is no tap.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp();
                if (moved || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    return true;
                }

                // Only a logged-in user with loaded user info gets the screen; otherwise a tap
                // just snaps.
                if (GoagalInfo.isLogin && GoagalInfo.userInfo != null) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    // Starts the screen in a new task that is kept out of the recents list.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    getContext().startActivity(intent);
                }

                // Set even when no screen opened; it hides the badge for good, since later badge
                // calls skip making it visible.
                isClicked = true;
                mBadgeView.setVisibility(GONE);
                break;

            case MotionEvent.ACTION_MOVE:
                // Either axis reaching the threshold marks a drag. For example, with a 15 px
                // threshold, a 20 px move right sets moved even with no vertical travel, and it
                // stays set until the next down.
                if (Math.abs(event.getRawX() - mDownX) >= dragThreshold || Math.abs(event.getRawY() - mDownY) >= dragThreshold) {
                    moved = true;
                }
                // New position is the down position plus the raw finger travel, e.g. start x 0 and
                // a 200 px drag right gives x 200.
                onMove((int) (event.getRawX() - mDownX + startX), (int) (event.getRawY() - mDownY + startY));
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_DOWN:
                // Reset for each gesture so only this gesture's travel decides between tap and
                // drag.
                moved = false;
                onDown();
                mDownTimestamp = System.currentTimeMillis();
                mDownX = (int) event.getRawX();
                mDownY = (int) event.getRawY();
                startX = mLayoutParams.x;
                startY = mLayoutParams.y;
                break;

            default:
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
