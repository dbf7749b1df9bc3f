package com.norbevia.android.modules.common.presenter.base.fragment;

import android.support.v4.app.Fragment;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.octo.android.robospice.SpiceManager;

/**
 * Base fragment that exposes the host activity's spice managers.
 */
public class HcomBaseFragment extends Fragment {

    /*
     * ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     * Public methods
     * ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
     */

    /**
     * The method is used to get a reference to the Activity which holds the fragment.
     *
     * @return {@link HcomBaseActivity}
     */
    public HcomBaseActivity getBaseActivity() {
        return ((HcomBaseActivity) getActivity());
    }

    /**
     * Only valid while attached. When detached, getActivity() is null and this call throws
     * NullPointerException.
     */
    public final SpiceManager getSpiceManager() {
        return getBaseActivity().getSpiceManager();
    }

    public final SpiceManager getOfflineSpiceManager() {
        return getBaseActivity().getOfflineSpiceManager();
    }

}
