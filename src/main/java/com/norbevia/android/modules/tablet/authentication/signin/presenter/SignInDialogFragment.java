/*
 * Inflates the dialog layout and, only when the container is empty, adds the sign-in form as a
 * child fragment. The form receives this dialog's own arguments unchanged.
 */
package com.norbevia.android.modules.tablet.authentication.signin.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.model.signin.presenter.fragment.SignInFragment;
import com.norbevia.android.modules.tablet.common.fragments.TabletBaseDialogFragment;

/**
 * Tablet sign-in dialog: hosts the sign-in form as a child fragment, which dismisses this dialog
 * after a successful sign-in.
 */
public class SignInDialogFragment extends TabletBaseDialogFragment {

    /**
     * Sets no arguments, so the form gets null from getArguments unless the caller sets some.
     */
    public static SignInDialogFragment newInstance() {
        return new SignInDialogFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.tab_aut_sig_p_signin_dialog, container, false);
        // After a configuration change the child fragment manager restores the form by itself.
        // Without this check a second copy would be added on top.
        if (getChildFragmentManager().findFragmentById(R.id.tab_aut_sig_p_signin_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.tab_aut_sig_p_signin_container, SignInFragment.newInstance(getArguments()))
                    .commit();
        }
        return rootView;
    }
}
