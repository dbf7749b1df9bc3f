/*
 * Shows the caller-supplied fragment by adding it to the activity's support fragment manager,
 * tagged with the OpinionLab dialog fragment's class name.
 */
package com.norbevia.android.modules.common.navigation.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.common.web.opinionlab.presenter.OpinionLabDialogFragment;

public class OpinionLabNavigation extends AbstractFragmentNavigation {

    public OpinionLabNavigation(FragmentActivity sourceActivity, Fragment fragment, DialogFactory dialogPresenter) {
        super(sourceActivity, fragment, dialogPresenter);
    }

    @Override
    protected void performNavigation() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Container id 0 places the fragment in no layout view. Unlike ReservationFormNavigation,
        // there is no lookup by tag first.
        ft.add(0, getFragment(), OpinionLabDialogFragment.class.getName());
        // A plain commit throws IllegalStateException if the activity has already saved its state.
        ft.commit();
    }

}
