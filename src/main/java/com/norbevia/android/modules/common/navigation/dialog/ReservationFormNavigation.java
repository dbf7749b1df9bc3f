/*
 * Adds the reservation form fragment to the activity's support fragment manager unless a fragment
 * with its class-name tag is already there, so this path leaves at most one instance. The
 * one-argument constructor supplies a new ReservationFormDialogFragment and DialogFactory.
 */
package com.norbevia.android.modules.common.navigation.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.reservation.form.presenter.ReservationFormDialogFragment;

public class ReservationFormNavigation extends AbstractFragmentNavigation {

    /**
     * Equal to the tag used in the add call below, which lets the lookup find a fragment added
     * earlier.
     */
    private static final String dialogTag = ReservationFormDialogFragment.class.getName();

    private boolean retain;

    public ReservationFormNavigation(FragmentActivity sourceActivity) {
        this(sourceActivity, new ReservationFormDialogFragment(), new DialogFactory());
    }

    public ReservationFormNavigation(FragmentActivity sourceActivity, Fragment fragment, DialogFactory dialogPresenter) {
        super(sourceActivity, fragment, dialogPresenter);
    }

    @Override
    protected void performNavigation() {
        Fragment frg = getActivity().getSupportFragmentManager().findFragmentByTag(dialogTag);
        if (frg == null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(0, getFragment(), ReservationFormDialogFragment.class.getName());
            // Allowing state loss lets this run after the activity saved its state instead of
            // throwing; the addition may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    public ReservationFormNavigation setRetain(boolean retain) {
        this.retain = retain;
        return this;
    }
}
