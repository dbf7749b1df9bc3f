/*
 * The phone full-screen gallery screen. It relies on the base activity to build the image pager,
 * attaches a page-number indicator to that pager, routes the close button to the back action that
 * returns the current page, and plays two rotation hint animations. The arrow and phone animations
 * share one listener and one repeat counter, so an end event from either view uses up a repeat.
 * onCreate must call super first, because the pager only exists after the base setup has run.
 */
package com.norbevia.android.modules.common.gallery;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norbevia.android.R;
import com.norbevia.android.di.component.GalleryComponent;
import com.norbevia.android.modules.common.widget.pageindicator.pagenumber.PageNumberIndicator;

public class GalleryActivity extends GalleryBaseActivity {

    private PageNumberIndicator pageIndicator;

    /**
     * Shared by both hint animations: whichever one ends is restarted while the shared counter
     * allows it.
     */
    private final Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // no op.
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // no op.
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Post-decrement tests the old value and then lowers it. Starting from 8, ends seen at
            // 8 down to 1 each restart, and the ninth end stops and leaves the counter at -1. That
            // gives 8 restarts in total, split between the two animations.
            if (remainingRepeats-- > 0) {
                animation.start();

            }
        }
    };

    /**
     * Remaining restarts pooled across both animations, not counted per animation.
     */
    private int remainingRepeats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupViewPager in the base onCreate has already run, so getViewPager() is non-null here.
        pageIndicator = (PageNumberIndicator) findViewById(R.id.pdp_p_gallery_indicator);
        pageIndicator.setViewPager(getViewPager());

        registerPageListener();
        onSearchParamsUpdated();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        GalleryComponent.Factory2.create().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pdp_p_gallery_layout;
    }

    /** Closes the current activity. */
    private void onCloseClicked(View v) {
        // The base onBackPressed puts the current page and the hotel id into the result and
        // finishes.
        onBackPressed();
    }

    private void registerPageListener() {
        findViewById(R.id.pdp_p_gallery_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClicked(view);
            }
        });
    }

    private void onSearchParamsUpdated() {

        // Reset before the animations start, so every call gets a fresh budget of restarts.
        remainingRepeats = 8;

        Animation animationArrow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pdp_p_gallery_rotate_arrows);
        Animation animationPhone = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pdp_p_gallery_rotate_phone);

        animationPhone.setAnimationListener(animationListener);
        animationArrow.setAnimationListener(animationListener);

        // Each view runs its own Animation instance, but both report to the same listener.
        findViewById(R.id.pdp_p_gallery_rotation_indicator_arrows).startAnimation(animationArrow);
        findViewById(R.id.pdp_p_gallery_rotation_indicator_phone).startAnimation(animationPhone);
    }
}
