/*
 * Shows a two-button alert. The positive button runs the TripAction stored in the arguments; the
 * negative button only closes the dialog.
 */
package com.norbevia.android.modules.trips.common.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import com.norbevia.android.R;
import com.norbevia.android.modules.trips.common.callback.TripAction;

/**
 * Asks whether to search the same hotel for more nights; the action starts the search.
 */
public class AddNightsDialogFragment extends DialogFragment {

    /**
     * The simple class name, usable as the tag when the dialog is shown through a fragment
     * manager.
     */
    public static final String TAG = AddNightsDialogFragment.class.getSimpleName();

    private static final String ACTION = "ACTION";

    /**
     * The action runs when the user confirms.
     */
    public static AddNightsDialogFragment newInstance(TripAction action) {
        AddNightsDialogFragment fragment = new AddNightsDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments as a Serializable, so the action survives the fragment being
        // recreated. After recreation it is a deserialized copy, not the caller's object.
        args.putSerializable(ACTION, action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read back on each dialog creation. A fragment built without newInstance has null
        // arguments, and this line then throws NullPointerException.
        final TripAction action = (TripAction) getArguments().getSerializable(ACTION);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.footer_add_nights)
                .setMessage(R.string.trp_add_nights_dialog_message)
                .setPositiveButton(R.string.trp_add_nights_dialog_search, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs in the click handler. The AlertDialog dismisses itself after any
                        // button click.
                        action.execute();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
