/*
 * Search form navigation whose only change is to answer getTargetActivity with the tablet search
 * form activity. The intent, dialog factory and transition view go unchanged to
 * SearchFormNavigation.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.search.form.common.presenter.TabletSearchFormActivity;

public class TabletSearchFormNavigation extends SearchFormNavigation {

    public TabletSearchFormNavigation(FragmentActivity sourceActivity, Intent targetIntent, DialogFactory dialogPresenter, View transitionView) {
        super(sourceActivity, targetIntent, dialogPresenter, transitionView);
    }

    @Override
    protected Class<?> getTargetActivity() {
        return TabletSearchFormActivity.class;
    }

}
