package com.norbevia.android.modules.common.subpage;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.io.Serializable;

/**
 * Tablet dialog that shows a subpage. Subclasses build the view; the subpage and its extras come from the arguments
 * that newInstance sets.
 */
public abstract class SubpageDialogFragment extends DialogFragment {

    private static final String SUBPAGE = "SubpageDialogFragment.subpage";
    private static final String SUBPAGE_EXTRAS = "SubpageDialogFragment.extras";

    /**
     * @param subpage the subpage (an enum constant): it gives the dialog class to use
     * @param extras arguments handed on to the subpage's fragment
     */
    public static SubpageDialogFragment newInstance(SubpageProvider subpage, Bundle extras) {
        SubpageDialogFragment dialog = (SubpageDialogFragment) subpage.getDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(SUBPAGE, (Serializable) subpage);
        args.putBundle(SUBPAGE_EXTRAS, extras);
        dialog.setArguments(args);
        return dialog;
    }

    protected SubpageProvider getSubpage() {
        return (SubpageProvider) getArguments().getSerializable(SUBPAGE);
    }

    protected Bundle getSubpageExtras() {
        Bundle extras = getArguments().getBundle(SUBPAGE_EXTRAS);
        return extras != null ? extras : new Bundle();
    }
}
