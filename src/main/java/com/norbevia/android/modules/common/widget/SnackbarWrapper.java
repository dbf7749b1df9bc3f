/*
 * Builds a Snackbar on the anchor view at construction and styles it with app colours and a
 * roboto_light typeface. Text, action, callback, duration and show calls are forwarded to it.
 * markAnchored registers a one-time pre-draw listener that strips the snackbar's CoordinatorLayout
 * behavior, and the anchored flag stops that listener being registered twice. dismiss drops the
 * snackbar reference; after that, isShown and dismiss cope with the missing snackbar, while the
 * other forwarding methods need one to exist.
 */
package com.norbevia.android.modules.common.widget;

import android.graphics.Typeface;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;

/**
 * Wrapper for easier Snackbar setup.
 */
public class SnackbarWrapper {

    private Snackbar snackbar;
    private View anchorView;
    /**
     * Set once markAnchored has registered the pre-draw listener, so later calls do not add
     * another one.
     */
    private boolean anchored;

    public SnackbarWrapper(View anchorView, int textResId) {
        this.anchorView = anchorView;

        // Defaults to Snackbar.LENGTH_LONG.
        createSnackbar(textResId, Snackbar.LENGTH_LONG);
    }

    public SnackbarWrapper(View anchorView, int textResId, int duration) {
        this.anchorView = anchorView;

        createSnackbar(textResId, duration);
    }

    public void setAction(int buttonTextResId, View.OnClickListener onClickListener) {
        snackbar.setAction(buttonTextResId, onClickListener);
    }

    public void setCallback(Snackbar.Callback callback) {
        snackbar.setCallback(callback);
    }

    public void setText(int textResId) {
        snackbar.setText(textResId);
    }

    public void setText(CharSequence text) {
        snackbar.setText(text);
    }

    public void setDuration(int duration) {
        snackbar.setDuration(duration);
    }

    public void show() {
        snackbar.show();
    }

    public void markAnchored() {
        if (!anchored) {
            attachAnchorOnPreDraw();
        }
        this.anchored = true;
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
            // Dropping the reference makes repeat dismiss calls do nothing and makes isShown
            // return false.
            snackbar = null;
        }
    }

    public boolean isShown() {
        return snackbar != null && snackbar.isShown();
    }

    private void createSnackbar(int textResId, int duration) {
        snackbar = Snackbar.make(anchorView, textResId, duration);

        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(anchorView.getContext().getResources().getColor(R.color.call_out));
        snackbar.setActionTextColor(anchorView.getContext().getResources().getColor(R.color.brand_primary));

        Typeface robotoLight = HotelsAndroidApplication.getInstance().getDeviceInfo().getTypeface(anchorView.getContext(), "roboto_light.ttf");
        // Looks up the message text view inside the snackbar's own layout by its id.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(anchorView.getContext().getResources().getColor(R.color.text_color_80));
        textView.setTypeface(robotoLight);

        if (anchored) {
            attachAnchorOnPreDraw();
        }
    }

    // clears the snackbar's CoordinatorLayout behavior before it is first drawn
    private void attachAnchorOnPreDraw() {
        final View snackbarView = snackbar.getView();
        snackbarView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes the listener run only once.
                snackbarView.getViewTreeObserver().removeOnPreDrawListener(this);

                // The cast requires the snackbar view to sit in a CoordinatorLayout; with its
                // behavior cleared, the view no longer takes part in that coordinator's handling.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarView.getLayoutParams();
                params.setBehavior(null);

                // Returning true lets the current draw go ahead.
                return true;
            }
        });
    }
}
