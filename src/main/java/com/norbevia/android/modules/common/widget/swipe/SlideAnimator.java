/*
 * Animates a list item off screen and then collapses its height, or slides it back into place.
 * slideOut moves the view sideways by its full width while fading it out, then starts collapse,
 * which shrinks the height frame by frame and finally notifies the SlideListener. After that
 * notification the view's alpha, translation and height are put back so it can be reused. slideIn
 * undoes a partial drag.
 */
package com.norbevia.android.modules.common.widget.swipe;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.norbevia.android.R;

/**
 * Utility class to handle animating views.
 */
public class SlideAnimator {

    private View view;
    private SlideListener listener;
    private int duration;

    public SlideAnimator(View viewToAnimate, SlideListener listener) {
        this.view = viewToAnimate;
        this.listener = listener;

        // One resource duration is shared by the slide-out and slide-in animations.
        duration = viewToAnimate.getContext().getResources().getInteger(R.integer.animation_duration);
    }

    public void slideOut(boolean rtlSwipe) {
        int viewWidth = view.getWidth();
        Interpolator interpolator = AnimationUtils.loadInterpolator(view.getContext(), R.interpolator.ease_in_quart_interpolator);

        // A right swipe moves the view by its width to the right; otherwise it moves the same
        // distance to the left.
        view.animate()
                .translationX((float) (rtlSwipe ? viewWidth : -viewWidth))
                .setInterpolator(interpolator)
                .alpha(0f)
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        collapse();
                    }
                });
    }

    public void slideIn() {
        Interpolator interpolator = AnimationUtils.loadInterpolator(view.getContext(), R.interpolator.ease_out_quart_interpolator);
        // Passing a null listener drops the end listener set by slideOut, so finishing this
        // animation does not start a collapse.
        view.animate()
                .translationX(0)
                .setInterpolator(interpolator)
                .alpha(1f)
                .setDuration(duration)
                .setListener(null);
    }

    /**
     * Animate collapsing an item after it has been slided out.
     */
    private void collapse() {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        final int initialHeight = view.getHeight();

        ValueAnimator animator = (ValueAnimator) AnimatorInflater.loadAnimator(view.getContext(), R.animator.ease_in_quart_animator_reverse);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is told before the view is reset, so it still sees the collapsed,
                // hidden view.
                listener.onSlideEnd(view);

                view.setAlpha(1f);
                view.setTranslationX(0);
                // The original height is written back so a reused view is not left with the
                // collapsed height.
                params.height = initialHeight;
                view.setLayoutParams(params);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                applyAnimatedHeight(params, initialHeight, valueAnimator);
            }
        });
        animator.start();
    }

    final void applyAnimatedHeight(ViewGroup.LayoutParams params, int initialHeight, ValueAnimator valueAnimator) {
        Float value = (Float) valueAnimator.getAnimatedValue();
        // Height is scaled by the animator's Float value: a 200-pixel view at a value of 0.5
        // becomes 100 pixels tall.
        params.height = (int) (initialHeight * value);
        view.setLayoutParams(params);
    }

}
