package com.norbevia.android.modules.common.presenter.base.fragment;

import android.support.v4.app.ListFragment;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class HcomBaseListFragment extends ListFragment {

    /**
     * The method is used to get a reference to the Activity which holds the fragment.
     *
     * @return {@link HcomBaseActivity}
     */
    public HcomBaseActivity getBaseActivity() {
        // Throws ClassCastException under any other host type. Returns null while detached.
        return ((HcomBaseActivity) getActivity());
    }

}
