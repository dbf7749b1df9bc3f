/*
 * Dialog fragment base that exposes its host by casting getActivity() to HcomBaseActivity; the
 * host must be that type, and a detached fragment yields null.
 */
package com.norbevia.android.modules.common.presenter.base.fragment;

import android.support.v4.app.DialogFragment;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class HcomBaseDialogFragment extends DialogFragment {

    public HcomBaseActivity getBaseActivity() {
        return ((HcomBaseActivity) getActivity());
    }

}
