package com.norbevia.android.modules.common.widget.swipe;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch event handler that allows to add swipe to a view.
 */
public class SwipeTouchListener implements View.OnTouchListener {
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float downX;
    private float downY;
    private boolean swiping;
    private int touchSlop;
    private int slideOffset;
    private float translationOffset;

    private SlideAnimator slideAnimator;
    private View swipeView;
    private SlideListener listener;

    private VelocityTracker velocityTracker;

    /**
     * Create a swipe listener for the given view.
     */
    public SwipeTouchListener(View view, SlideListener listener) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // The platform minimum is multiplied by 16, so only a hard flick counts as a fling.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        swipeView = view;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        // Shifts the event by the current drag distance. The distance is zero outside a swipe and
        // reset whenever a gesture ends.
        event.offsetLocation(translationOffset, 0);

        // Created lazily on the first touch and reused for all later gestures.
        if (slideAnimator == null) {
            slideAnimator = new SlideAnimator(swipeView, listener);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handled = onDown(event);
                break;

            case MotionEvent.ACTION_UP:
                onUp(event);
                break;

            case MotionEvent.ACTION_MOVE:
                handled = onMove(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                onCancel();
                break;

            default:
                break;
        }

        return handled;
    }

    /**
     * Returning true claims the gesture so that move and up events arrive here. Each gesture gets
     * a fresh tracker, recycled on up or cancel.
     */
    private boolean onDown(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        return true;
    }

    private void onUp(MotionEvent event) {
        // Without a preceding down there is no gesture to finish.
        if (velocityTracker == null) {
            return;
        }

        float deltaX = event.getRawX() - downX;
        velocityTracker.addMovement(event);
        // Units of 1000 give pixels per second, the same units as the fling limits.
        velocityTracker.computeCurrentVelocity(1000);
        float velocityX = velocityTracker.getXVelocity();
        float absVelocityX = Math.abs(velocityX);
        float absVelocityY = Math.abs(velocityTracker.getYVelocity());
        boolean dismiss = false;
        boolean dismissRight = false;

        //allow some flexibility in sliding out, there are two ways this can work
        // 1. flinging out the view, flick the view hard to the side to make it slide out and vanish
        // 2. sliding out the view manually by sliding it to left or right about half the way

        // 2.
        if (Math.abs(deltaX) > swipeView.getWidth() / 2 && swiping) {
            dismiss = true;
            // Dragging past half the width dismisses in the drag direction, for example more than
            // 200px on a 400px view.
            dismissRight = deltaX > 0;

            //1. second condition is for flinging - checks fling velocities in x-axis
        } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {
            // dismiss only if flinging in the same direction as dragging
            dismiss = (velocityX < 0) == (deltaX < 0);
            // The check above already required this fling direction to match the drag direction.
            dismissRight = velocityTracker.getXVelocity() > 0;
        }

        if (dismiss) {
            slideAnimator.slideOut(dismissRight);

        } else if (swiping) {
            //rather restore view position by animating it to default position
            slideAnimator.slideIn();
        }

        // Clears all per-gesture state so the next down starts from zero offset and not swiping.
        velocityTracker.recycle();
        velocityTracker = null;
        translationOffset = 0;
        downX = 0;
        downY = 0;
        swiping = false;
    }

    private void onCancel() {
        if (velocityTracker == null) {
            return;
        }

        // A cancel always animates the view back, whether or not a swipe had started.
        slideAnimator.slideIn();
        velocityTracker.recycle();
        velocityTracker = null;
        translationOffset = 0;
        downX = 0;
        downY = 0;
        swiping = false;
    }

    private boolean onMove(MotionEvent event) {
        if (velocityTracker == null) {
            return false;
        }

        velocityTracker.addMovement(event);
        float deltaX = event.getRawX() - downX;
        float deltaY = event.getRawY() - downY;
        // A swipe starts once horizontal travel exceeds touch slop and vertical travel is under
        // half of it. With slop 8, 20px across and 9px down qualifies.
        if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
            swiping = true;
            // Subtracting the slop stops the view from jumping by the slop distance when dragging
            // begins.
            slideOffset = (deltaX > 0) ? touchSlop : -touchSlop;
            // Keeps the parent from intercepting the rest of this gesture.
            swipeView.getParent().requestDisallowInterceptTouchEvent(true);

            //send a cancel event to the parent so it stops handling this gesture
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                    (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
            ((View) swipeView.getParent()).onTouchEvent(cancelEvent);
            cancelEvent.recycle();
        }
        if (swiping) {
            translationOffset = deltaX;
            swipeView.setTranslationX(deltaX - slideOffset);
            // Alpha falls linearly and reaches zero at half the view width. For example, a 100px
            // drag on a 400px view gives 0.5.
            swipeView.setAlpha(Math.max(0f, Math.min(1f,
                    1f - 2f * Math.abs(deltaX) / swipeView.getWidth())));
            return true;
        }
        return false;
    }
}
