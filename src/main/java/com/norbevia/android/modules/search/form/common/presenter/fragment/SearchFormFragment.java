/*
 * Gives search form fragments typed access to their host: getBaseActivity goes through
 * getSearchFormActivity, which casts the base class's activity to SearchFormActivity.
 */
package com.norbevia.android.modules.search.form.common.presenter.fragment;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;

public abstract class SearchFormFragment extends HcomBaseFragment {

    @Override
    public HcomBaseActivity getBaseActivity() {
        return getSearchFormActivity();
    }

    public SearchFormActivity getSearchFormActivity() {
        // Hosting the fragment in any other activity type makes this cast throw
        // ClassCastException.
        return (SearchFormActivity) super.getBaseActivity();
    }
}
