/*
 * Abstract base for one navigation. start() asks the NetworkConnectionService singleton whether a
 * network is available. If one is, it calls launch(); if not, it shows the default dialog for the
 * activity. launch() runs the subclass's performNavigation either at once or, after withDelay(),
 * 100 ms later through the activity window's decor view. The delay flag is never cleared, so every
 * later launch of the same object is delayed too.
 */
package com.norbevia.android.modules.common.navigation;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

public abstract class BaseNavigation implements NavigationStep {

    private final FragmentActivity activity;
    private final DialogFactory dialogPresenter;

    private boolean delayed;

    public BaseNavigation(final FragmentActivity activity, DialogFactory dialogPresenter) {
        this.activity = activity;
        this.dialogPresenter = dialogPresenter;
    }

    /**
     * Returns this so the call can be chained straight into start().
     */
    public NavigationStep withDelay() {
        delayed = true;
        return this;
    }

    @Override
    public void start() {
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            launch();
        } else {
            dialogPresenter.createDialogWithDefaultListener(activity);
        }
    }

    @Override
    public void launch() {
        if (delayed) {
            // Posting on the decor view runs the navigation later on that view's UI thread rather
            // than inside the current call.
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    performNavigation();
                }
            }, 100);
        } else {
            performNavigation();
        }
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    protected abstract void performNavigation();
}
