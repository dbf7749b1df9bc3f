/*
 * Base for tablet dialogs: it applies a frameless default theme, closes on a touch outside the
 * dialog, and records the shown screen name with AppInfoService, switching it back to the host
 * activity's name when the dialog is dismissed.
 */
package com.norbevia.android.modules.tablet.common.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.R;
import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseDialogFragment;
import com.norbevia.android.util.ValueChecks;

public abstract class TabletBaseDialogFragment extends HcomBaseDialogFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Possible style values are STYLE_NORMAL (0), STYLE_NO_TITLE (1), STYLE_NO_FRAME (2) and STYLE_NO_INPUT (3).
        setStyle(STYLE_NO_FRAME, R.style.DefaultTabletTheme_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, so the outside-touch
        // setting is applied only when a dialog exists.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subclasses report under their own simple class name, for example
        // GuestReviewTabletDialogFragment.
        AppInfoService.getInstance().setLastOpenedScreen(getClass().getSimpleName(), getActivity());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FragmentActivity activity = getActivity();
        if (ValueChecks.isNotNull(activity)) {
            AppInfoService.getInstance().setLastOpenedScreen(activity.getClass().getSimpleName(), activity);
        }

        super.onDismiss(dialog);
    }
}
