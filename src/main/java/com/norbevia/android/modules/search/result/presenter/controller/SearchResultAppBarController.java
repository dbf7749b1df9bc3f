/*
 * Keeps the search result toolbar's scroll behaviour matched to the screen state. The constructor
 * binds the app bar and toolbar views and registers an offset listener that records whether the
 * bar is fully expanded. updateToolbar then decides whether the toolbar scrolls away, is collapsed
 * or stays pinned, based on tablet or phone layout, trip planner state, map mode and the planner
 * check. The recorded expanded state is reapplied when scrolling is re-enabled, and nothing
 * changes until updateToolbar is called again.
 */
package com.norbevia.android.modules.search.result.presenter.controller;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;

import com.norbevia.android.R;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.util.DeviceUtils;

public class SearchResultAppBarController {

    private AppBarLayout appBar;
    /**
     * Starts true. AppBarOffsetListener updates it, but only while the trip planner is inactive.
     */
    private boolean expanded = true;
    private Toolbar toolbar;
    private SearchResultActivity activity;

    public SearchResultAppBarController(SearchResultActivity activity) {
        this.activity = activity;
        // The app bar must exist in the activity's layout when this controller is built, or
        // registering the listener throws.
        appBar = (AppBarLayout) activity.findViewById(R.id.appBarLayout);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener());
        toolbar = (Toolbar) activity.findViewById(R.id.material_drawer_toolbar);
    }

    public void updateToolbar() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Every state except map mode counts as tab one or two, the only state in which the
        // toolbar may scroll.
        boolean isOnTabOneOrTwo = !this.activity.getViewSwitcher().isMapMode();

        // Tablet layouts take a separate path that disables the app bar, rather than blocking
        // drags, when the toolbar is pinned.
        if (DeviceUtils.isTabletUi(this.activity)) {
            applyFallbackToolbarState(isOnTabOneOrTwo, params);
        } else {
            applyToolbarState(isOnTabOneOrTwo, params);
        }
        // The edited params are set back on the toolbar so the new scroll flags take effect.
        toolbar.setLayoutParams(params);
    }

    private void applyToolbarState(boolean isOnTabOneOrTwo, AppBarLayout.LayoutParams params) {
        if (activity.getTripPlannerState().isActive()) {
            applyPlannerToolbar(params);
        } else {
            applyScrollableToolbar(isOnTabOneOrTwo, params);
        }
    }

    private void applyScrollableToolbar(boolean isOnTabOneOrTwo, AppBarLayout.LayoutParams params) {
        // SCROLL with ENTER_ALWAYS lets the toolbar scroll off with the content and come back on
        // any upward scroll. The collapsible and expanded state are restored from the last
        // recorded offset.
        if (isOnTabOneOrTwo && PlannerStatus.isCheckSuccessful()) {
            toolbar.setCollapsible(expanded);
            setAppBarDraggable(true, expanded);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            setAppBarDraggable(false, true);
            // Unset the flag so the Toolbar will be pinned by default
            params.setScrollFlags(0);
        }
    }

    private void applyPlannerToolbar(AppBarLayout.LayoutParams params) {
        if (PlannerStatus.isCheckSuccessful()) {
            applyPlannerCollapsedToolbar(params);
        } else {
            setAppBarDraggable(false, true);
            // Unset the flag so the Toolbar will be pinned by default
            params.setScrollFlags(0);
        }
    }

    private void setAppBarDraggable(final boolean draggable, boolean expanded) {
        // Expands or collapses without animation, then installs a drag callback that returns the
        // captured flag. This assumes the app bar's CoordinatorLayout behaviour is an
        // AppBarLayout.Behavior; otherwise the cast throws.
        appBar.setExpanded(expanded, false);
        ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBar
                .getLayoutParams()).getBehavior()).setDragCallback(
                new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return draggable;
                    }
                });
    }

    private void applyFallbackToolbarState(boolean isOnTabOneOrTwo, AppBarLayout.LayoutParams params) {
        if (activity.getTripPlannerState().isActive()) {
            applyPlannerCollapsedToolbar(params);
        } else {
            applyFallbackScrollState(isOnTabOneOrTwo, params);
        }
    }

    private void applyFallbackScrollState(boolean isOnTabOneOrTwo, AppBarLayout.LayoutParams params) {
        // Same as the phone path, but it also re-enables the app bar, which the pinned branch
        // below disables.
        if (isOnTabOneOrTwo && PlannerStatus.isCheckSuccessful()) {
            appBar.setEnabled(true);
            toolbar.setCollapsible(expanded);
            setAppBarDraggable(true, expanded);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            appBar.setEnabled(false);
            params.setScrollFlags(0);
        }
    }

    private void applyPlannerCollapsedToolbar(AppBarLayout.LayoutParams params) {
        if (PlannerStatus.isCheckSuccessful()) {
            // Collapses the bar without animation and blocks dragging, while keeping the scroll
            // flags set.
            toolbar.setCollapsible(false);
            setAppBarDraggable(false, false);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            appBar.setEnabled(false);
            params.setScrollFlags(0);
        }
    }

    class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (!activity.getTripPlannerState().isActive()) {
                // An offset of 0 means fully expanded, and any negative offset means partly or
                // fully collapsed. Updates are skipped in planner mode, so the forced collapse
                // there does not overwrite the state to restore afterwards.
                expanded = verticalOffset == 0;
            }
        }
    }
}
