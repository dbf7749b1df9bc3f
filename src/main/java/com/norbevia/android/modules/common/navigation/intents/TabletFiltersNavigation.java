/*
 * Filters navigation that keeps the parent's intent setup and then points the intent at the tablet
 * filters activity.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.search.result.filter.TabletFiltersActivity;

public class TabletFiltersNavigation extends FiltersNavigation {

    public TabletFiltersNavigation(Fragment fragment, Intent intent, DialogFactory dialogFactory, boolean fromMap) {
        super(fragment, intent, dialogFactory, fromMap);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        super.prepareIntent(intent);
        // Called after super, so the tablet activity is the final component and replaces any class
        // the parent set.
        intent.setClass(getActivity(), TabletFiltersActivity.class);
    }
}
