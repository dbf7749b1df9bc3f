package com.norbevia.android.uitoolkit.view.visibility;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.norbevia.android.R;

/**
 * Shows and hides a view with a fade; a view already in the wanted state is left alone.
 */
public final class ViewVisibilityHelper {

    private ViewVisibilityHelper() {
    }

    public static void show(Context context, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_animation));
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(Context context, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out_animation));
            view.setVisibility(View.GONE);
        }
    }
}
