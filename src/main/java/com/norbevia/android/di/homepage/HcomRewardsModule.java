/*
 * Builds the rewards homepage section's collaborators around one HcomRewardsModuleFragment: the
 * rewards loader, the sign-in click listener, and a layout id chosen from the login state. The
 * same fragment is handed out both as the Refreshable and as the RewardsResultListener. A loader
 * built with both getters' results therefore gets that one fragment in both roles.
 */
package com.norbevia.android.di.homepage;

import android.content.Context;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.HcomRewardsModuleFragment;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.callback.RewardsResultListener;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.listener.SignInClickListener;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.loader.HotelsRewardsLoader;
import com.octo.android.robospice.SpiceManager;

public class HcomRewardsModule {

    /**
     * Shared by getFragment and getPresenterView; it is final and never reassigned after
     * construction.
     */
    private final HcomRewardsModuleFragment fragment;

    public HcomRewardsModule(HcomRewardsModuleFragment fragment) {
        this.fragment = fragment;
    }

    public HotelsRewardsLoader createPresenter(Context callerActivity, SpiceManager userInfoSpiceManager, SpiceManager rewardsSpiceManager, Refreshable fallbackPresenter, RewardsResultListener resultListener) {
        return new HotelsRewardsLoader(callerActivity, userInfoSpiceManager, rewardsSpiceManager, fallbackPresenter, resultListener);
    }

    public SignInClickListener createSignInClickListener(HcomBaseActivity activity, HomepageTracker tracker) {
        return new SignInClickListener(activity, tracker);
    }

    public int getLayoutId(boolean userLoggedIn, boolean showSignInLink) {
        // The signed-in layout is used only when both flags are true; for example, logged in but
        // with showSignInLink false still gets the signed-out layout.
        if (userLoggedIn && showSignInLink) {
            return R.layout.hp_hcom_rewards_module_signed_in;
        }
        else {
            return R.layout.hp_hcom_rewards_module_signed_out;
        }
    }

    public Refreshable getFragment() {
        return fragment;
    }

    public RewardsResultListener getPresenterView() {
        return fragment;
    }
}
