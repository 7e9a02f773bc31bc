/*
 * Moves and shrinks an image view from one view to another over the activity's decor view, with
 * four property animators run together. mRunning is the only state shared between calls:
 * addShopCart sets it before starting and the end callback clears it, so flights never overlap.
 * The image view joins the decor view for the flight and leaves it at the end.
 */
package com.telralor.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.telralor.android.interfaces.IAddShopListener;

/**
 * 添加到购物车的动画
 * The image flies from the add button to the cart icon on a falling curve, shrinking on the way,
 * over the activity's window; the listener hears of it once the image has arrived.
 */
public class AddShoppingCartAnimUtils {

    /**
     * Length of the whole flight in milliseconds; all four animators share it.
     */
    private static final long DURATION = 800;

    private final Activity mActivity;
    private final View mStartView;
    private final View mEndView;
    private final AppCompatImageView mAnimView;
    private boolean mRunning;

    public AddShoppingCartAnimUtils(Activity activity, View startView, View endView, AppCompatImageView animView) {
        mActivity = activity;
        mStartView = startView;
        mEndView = endView;
        mAnimView = animView;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /**
     * A second call while the image is still flying is ignored.
     */
    public void addShopCart(final IAddShopListener listener) {
        if (mRunning) {
            return;
        }
        final ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView();
        // A view may have only one parent, so an image still attached elsewhere must be detached
        // before it joins the root.
        if (mAnimView.getParent() != null) {
            ((ViewGroup) mAnimView.getParent()).removeView(mAnimView);
        }
        root.addView(mAnimView);

        int[] rootLocation = new int[2];
        int[] start = new int[2];
        int[] end = new int[2];
        // These are window coordinates; subtracting the root's own location turns them into
        // translations from the root's top-left corner.
        root.getLocationInWindow(rootLocation);
        mStartView.getLocationInWindow(start);
        mEndView.getLocationInWindow(end);
        // The size comes from the layout params, so the image needs params with a fixed pixel
        // width before the call. Example: start view at window x 100, width 80, root at x 0, size
        // 40 gives fromX 100 + (80 - 40) / 2 = 120.
        int size = mAnimView.getLayoutParams().width;
        // Centre of the start view to the centre of the cart icon, in the root's coordinates.
        float fromX = start[0] - rootLocation[0] + (mStartView.getWidth() - size) / 2f;
        float fromY = start[1] - rootLocation[1] + (mStartView.getHeight() - size) / 2f;
        float toX = end[0] - rootLocation[0] + (mEndView.getWidth() - size) / 2f;
        float toY = end[1] - rootLocation[1] + (mEndView.getHeight() - size) / 2f;

        ObjectAnimator x = ObjectAnimator.ofFloat(mAnimView, View.TRANSLATION_X, fromX, toX);
        x.setInterpolator(new LinearInterpolator());
        // X moves at a steady rate while Y speeds up, which bends the path downward near the end.
        ObjectAnimator y = ObjectAnimator.ofFloat(mAnimView, View.TRANSLATION_Y, fromY, toY);
        y.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mAnimView, View.SCALE_X, 1f, 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mAnimView, View.SCALE_Y, 1f, 0.5f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(x, y, scaleX, scaleY);
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared before the listener runs, so the listener may start another
                // flight straight away.
                root.removeView(mAnimView);
                mRunning = false;
                if (listener != null) {
                    listener.addSuccess();
                }
            }
        });
        mRunning = true;
        set.start();
    }
}
