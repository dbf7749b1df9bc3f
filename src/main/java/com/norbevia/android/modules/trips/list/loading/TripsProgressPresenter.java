/*
 * Progress indicator for the trips list that, when dismissed, also stops an optional menu item
 * animation.
 */
package com.norbevia.android.modules.trips.list.loading;

import android.content.Context;

import com.norbevia.android.modules.common.presenter.base.lifecycle.ProgressIndicator;
import com.norbevia.android.modules.trips.common.menu.MenuItemAnimationListener;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class TripsProgressPresenter extends ProgressIndicator {

    private MenuItemAnimationListener loadingView;

    public TripsProgressPresenter(Context context, SmoothProgressBar progressBar) {
        super(context, progressBar);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if(loadingView != null){
            loadingView.setKeepAnimating(false);
        }
    }

    /**
     * May be left unset or set to null; dismissDialog then only runs the base dismissal.
     */
    public void setLoadingView(MenuItemAnimationListener loadingView) {
        this.loadingView = loadingView;
    }
}
