/*
 * Shows a search indicator view, built by a subclass, as the support action bar's custom view with
 * a fade-in, and fades it out on hide. show() builds a new view on every call through
 * createIndicatorView(), so the subclass decides what the view holds. hide() only starts a
 * fade-out animation on the last view shown; it does not remove the custom view or change its
 * visibility. Calling hide() before any show() does nothing.
 */
package com.norbevia.android.modules.common.widget.searchcriteriaindicator.actionbar;

import android.support.v7.app.ActionBar;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

public abstract class ActionBarPresenter {

    private final HcomBaseActivity activity;
    private final ActionBarSearchIndicatorView.IndicatorListener listener;
    private ActionBarSearchIndicatorView indicatorView;

    protected ActionBarPresenter(final HcomBaseActivity activity, final ActionBarSearchIndicatorView.IndicatorListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public HcomBaseActivity getActivity() {
        return activity;
    }

    public ActionBarSearchIndicatorView.IndicatorListener getListener() {
        return listener;
    }

    public void show() {
        final ActionBar actionBar = activity.getSupportActionBar();

        indicatorView = createIndicatorView();
        indicatorView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_animation));

        // Tablet UIs let the indicator size to its content, while phones stretch it across the
        // bar; the height wraps content either way.
        final int width = DeviceUtils.isTabletUi(activity) ? ActionBar.LayoutParams.WRAP_CONTENT : ActionBar.LayoutParams.MATCH_PARENT;
        actionBar.setCustomView(indicatorView, new ActionBar.LayoutParams(width, ActionBar.LayoutParams.WRAP_CONTENT));
        actionBar.setDisplayShowCustomEnabled(true);
    }

    public void hide() {
        // Guards the case where hide() runs before show() has created a view.
        if (ValueChecks.isNotNull(indicatorView)) {
            final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_animation);
            indicatorView.startAnimation(animation);
        }
    }

    /**
     * Called once per show(); each call should return a fresh view, since show() replaces the
     * action bar's custom view with it.
     */
    protected abstract ActionBarSearchIndicatorView createIndicatorView();
}
