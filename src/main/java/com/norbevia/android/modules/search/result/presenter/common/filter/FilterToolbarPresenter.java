/*
 * Wires the filter screen's toolbar: setUp finds the title and clear views inside the toolbar,
 * makes a tap on clear reset the activity's filters, and hands the toolbar to the activity. The
 * show and hide methods toggle those two views through ViewVisibilityHelper.
 */
package com.norbevia.android.modules.search.result.presenter.common.filter;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.result.filter.FiltersActivity;
import com.norbevia.android.uitoolkit.view.visibility.ViewVisibilityHelper;

public class FilterToolbarPresenter {

    private FiltersActivity activity;
    private Toolbar toolbar;
    private View clearView;
    private View titleView;

    public FilterToolbarPresenter(FiltersActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    /**
     * Must run before any show or hide call, since the title and clear views are looked up only
     * here and are null until then.
     */
    public void setUp() {
        titleView = toolbar.findViewById(R.id.filter_toolbar_title);
        clearView = toolbar.findViewById(R.id.filter_toolbar_clear);
        bindClearClick();
        activity.setupToolbar(toolbar);
    }

    public void showClearButton() {
        ViewVisibilityHelper.show(activity, clearView);
    }

    public void hideClearButton() {
        ViewVisibilityHelper.hide(activity, clearView);
    }

    public void showTitle() {
        ViewVisibilityHelper.show(activity, titleView);
    }

    public void hideTitle() {
        ViewVisibilityHelper.hide(activity, titleView);
    }

    private void bindClearClick() {
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.resetFilters();
            }
        });
    }

}
