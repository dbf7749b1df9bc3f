/*
 * Shows a TabletDialog built from a title, description, button label and auto-close flag, with no
 * fragment and a new DialogFactory.
 */
package com.norbevia.android.modules.common.navigation.dialog;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.common.review.TabletDialog;

public class TabletDialogNavigation extends AbstractFragmentNavigation {

    private TabletDialog dialog;

    public TabletDialogNavigation(FragmentActivity sourceActivity, String title, String description, String buttonLabel, boolean autoClose) {
        super(sourceActivity, null, new DialogFactory());
        // Built once from the activity stored by the base constructor, so every navigation shows
        // this same dialog instance.
        dialog = new TabletDialog(getActivity(), title, description, buttonLabel, autoClose);
    }

    @Override
    protected void performNavigation() {
        dialog.show();
    }
}
