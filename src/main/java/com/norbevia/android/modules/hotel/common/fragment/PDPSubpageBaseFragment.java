/*
 * Subpage fragments reach their host page through getPropertyDetailsFragment, which casts the
 * parent fragment. They must therefore be nested in a PropertyDetailsPageFragment, or the cast
 * throws ClassCastException.
 */
package com.norbevia.android.modules.hotel.common.fragment;

import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragment;

public abstract class PDPSubpageBaseFragment extends PDPBaseFragment {

    public PropertyDetailsPageFragment getPropertyDetailsFragment() {
        return (PropertyDetailsPageFragment) getParentFragment();
    }
}
