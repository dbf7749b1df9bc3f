/*
 * Sets up the wrapped activity's support action bar to show the home logo instead of a title and
 * to allow a custom view, then has the activity's action bar helper build that custom view.
 */
package com.norbevia.android.modules.common.presenter.homepage.actionbar;

import android.support.v7.app.ActionBar;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.activity.ActivityRecreator;
import com.norbevia.android.modules.common.presenter.homepage.HomePageBaseActivity;

public class ActionBarPresenter extends ActivityRecreator {

    public ActionBarPresenter(HcomBaseActivity activity) {
        super(activity);
    }

    /**
     * The activity must have a support action bar and must be a HomePageBaseActivity, because the
     * helper call casts to that type without checking.
     */
    public void configureActionBar() {

        ActionBar actionBar = getActivity().getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setLogo(R.drawable.action_bar_logo_home);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        ((HomePageBaseActivity) getActivity()).getActionBarHelper().initCustomView();

    }
}
