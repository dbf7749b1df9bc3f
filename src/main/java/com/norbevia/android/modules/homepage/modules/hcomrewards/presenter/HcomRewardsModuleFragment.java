/*
 * Homepage module fragment that shows the user's hotel rewards card. Injection in onCreate
 * supplies the tracker, the loader, a shared click listener and the signedIn and enabled flags.
 * initViews then wires the click targets from those flags. onModuleResume either asks the loader
 * to load or refreshes, depending on the feature switch and on enabled. Loaded data comes back
 * through onResult, which applies tier styling, fills stamp icons, sets the nights or points
 * message and, for cached data while offline, shows its age.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.component.HcomRewardsModuleInjector;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.SignInNavigationFactory;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragment;
import com.norbevia.android.modules.homepage.modules.hcomrewards.view.GoldRewardsStyle;
import com.norbevia.android.modules.homepage.modules.hcomrewards.view.RewardsStyle;
import com.norbevia.android.modules.homepage.modules.hcomrewards.view.RewardsViewHolder;
import com.norbevia.android.modules.homepage.modules.hcomrewards.view.SilverRewardsStyle;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.callback.RewardsResultListener;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.listener.SignInClickListener;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.loader.HotelsRewardsLoader;
import com.norbevia.android.modules.loyalty.model.HotelsRewardsRemoteResult;
import com.norbevia.android.modules.loyalty.model.HotelsRewardsResult;
import com.norbevia.android.modules.loyalty.model.HotelsRewardsState;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.LastUpdatedFormatter;

import java.util.Calendar;

public class HcomRewardsModuleFragment extends HomePageModuleFragment implements RewardsResultListener {

    public static HcomRewardsModuleFragment newInstance() {
        return new HcomRewardsModuleFragment();
    }

    /**
     * These four fields and the two flags are set by the members injector during onCreate, and
     * nothing in this class assigns them again, so every later decision uses the injected values.
     */
    HomepageTracker tracker;
    HotelsRewardsLoader rewardsPresenter;
    SignInClickListener navigationListener;
    boolean signedIn;
    boolean enabled;

    /**
     * Null until initViews runs, so every method that touches views needs initViews to have been
     * called first.
     */
    private RewardsViewHolder views;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads the injected fields, because onModuleResume, initViews
        // and onResult all depend on them.
        HcomRewardsModuleInjector.Factory2.create(this).inject(this);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only when both the request code and the result code are 63 is the whole homepage
        // refreshed; any other result goes to the base class.
        if(requestCode == 63 && resultCode == 63) {
            getHomePageActivity().refreshContent();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onModuleResume() {
        // With the feature on, the module is shown and then either loads rewards through the
        // loader (enabled) or refreshes; with it off, the module refreshes and then hides.
        if (BrandWrFeature.isEnabled()) {
            show();
            if (enabled) {
                rewardsPresenter.load();
            } else {
                refresh();
            }
        } else {
            refresh();
            hide();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Applies the neutral style as a starting point, which renderTier can replace with silver
        // or gold styling once data arrives; views must already be set here.
        RewardsStyle style = new RewardsStyle(views);
        style.apply();
        return view;
    }


    @Override
    protected void initViews(View view) {
        this.views = new RewardsViewHolder(view);
        applyPendingVisibility();
    }

    @Override
    protected void onShown() {
        tracker.trackHcomRewardsModule();
    }

    @Override
    protected void onHidden() {
        tracker.hideHcomRewardsModule();
    }

    @Override
    public void onResult(HotelsRewardsResult dataFromNetwork) {
        // All four conditions are needed to render, so a null result, one without remote data, or
        // a disabled or signed-out module leaves the current views unchanged.
        if (enabled && dataFromNetwork != null && dataFromNetwork.getResult() != null && signedIn) {
            renderResult(dataFromNetwork.getResult(), dataFromNetwork.isFromCache(), dataFromNetwork.getCacheTimestamp());
        }
    }

    /**
     * Picks one of three click setups: enabled and signed in, enabled and signed out, or disabled.
     */
    private void applyPendingVisibility() {
        // The night and main layouts open rewards navigation in every state.
        setClickListeners();
        if (enabled && signedIn) {
            setDetailsClickListener();
        } else if (enabled && !signedIn) {
            views.getSignInText().setText(R.string.hp_hcom_rewards_find_out_more_button_text);
            views.getCreateAccountText().setVisibility(View.GONE);
            setFindOutMoreClickListener();
        } else {
            setSignInClickListeners();
        }
    }

    private void setClickListeners() {
        views.getNightLayout().setOnClickListener(navigationListener);
        views.getMainLayout().setOnClickListener(navigationListener);
    }

    private void setDetailsClickListener() {
        views.getActivityText().setOnClickListener(navigationListener);
    }

    private void setFindOutMoreClickListener() {
        views.getSignInText().setOnClickListener(navigationListener);
    }

    private void setSignInClickListeners() {
        // In the disabled case the sign-in text starts the sign-in flow and the create-account
        // text opens a titled navigation, each after tracking the tap.
        views.getSignInText().setOnClickListener(this::onFindOutMoreClicked);
        views.getCreateAccountText().setOnClickListener(this::onDetailsClicked);
    }

    final void onFindOutMoreClicked(View view) {
        tracker.trackHcomRewardsTap();
        new SignInNavigationFactory().createFragmentNavigation(this, false).start();
    }

    private void onDetailsClicked(View view) {
        tracker.trackHcomRewardsTap();
        new NavigationFactory().createTitledNavigation(getActivity(), null).start();
    }

    /**
     * Renders tier style, stamp icons and text, in that order, from one remote result.
     */
    private void renderResult(HotelsRewardsRemoteResult hotelsRewardsResult, boolean isCached, long cacheTimestamp) {
        renderTier(hotelsRewardsResult);

        renderPoints(hotelsRewardsResult);

        renderNights(hotelsRewardsResult, isCached, cacheTimestamp);
    }

    private void renderTier(HotelsRewardsRemoteResult hotelsRewardsResult) {
        RewardsStyle style;

        // The tier is matched by comparing the enum's string form with the tier string, so a null
        // or any other value falls through to the default style.
        if (HotelsRewardsState.SILVER.toString().equals(hotelsRewardsResult.getTier())) {
            style = new SilverRewardsStyle(views);
            style.apply();
        } else if (HotelsRewardsState.GOLD.toString().equals(hotelsRewardsResult.getTier())) {
            style = new GoldRewardsStyle(views);
            style.apply();
        } else {
            style = new RewardsStyle(views);
            style.apply();
        }
    }

    private void renderPoints(HotelsRewardsRemoteResult hotelsRewardsResult) {
        // Hidden points or a negative count leave the icons untouched. Example: 3 points until the
        // next reward fills 10 - 3 = 7 icons, at indices 0 to 6; a value above 10 gives a negative
        // count, and the loop fills none.
        if (!hotelsRewardsResult.isPointsHidden() && hotelsRewardsResult.getPointsUntilNextReward() >= 0) {
            int numberOfPoints = 10 - hotelsRewardsResult.getPointsUntilNextReward();

            for (int i = 0; i < numberOfPoints; i++) {
                views.getItemImages().get(i).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_hotel_rewards));
            }
        }
    }

    private void renderNights(HotelsRewardsRemoteResult hotelsRewardsResult, boolean isCached, long cacheTimestamp) {
        // The whole text section is skipped when the layout has no username view.
        if (views.getUsernameText() != null) {
            final NetworkConnectionService connectionService = NetworkConnectionService.getInstance();
            final boolean isNetworkAvailable = connectionService.isNetworkAvailable();

            views.getUsernameText().setText(UserSessionManager.getInstance().getStoredUser(getContext()).getInformalSalutation());

            final int numberOfNights = hotelsRewardsResult.getNumberOfFreeNights();
            // With free nights, that count picks the plural form and the text is shown as HTML,
            // for example 2 nights uses the count-2 form. Otherwise the points-until-next-reward
            // count picks the collect message, which is shown as plain text.
            if (numberOfNights > 0) {
                final String text = getResources().getQuantityString(R.plurals.hp_hcom_rewards_nights_text, numberOfNights,
                        numberOfNights);
                views.getRedeemText().setText(Html.fromHtml(text));
            } else {
                final int pointsUntilNextReward = hotelsRewardsResult.getPointsUntilNextReward();
                final String text = getResources().getQuantityString(R.plurals.hp_hcom_rewards_collect_nights_text, pointsUntilNextReward,
                        pointsUntilNextReward);
                views.getRedeemText().setText(text);
            }
            views.getRedeemText().setVisibility(View.VISIBLE);
            views.getTaxesText().setVisibility(View.VISIBLE);

            // Show the age of cached data only while offline
            if (isCached && !isNetworkAvailable) {
                // Age in milliseconds from now back to the cache stamp; a stamp taken 90,000 ms
                // ago passes 90000 to the formatter.
                final long duration = Calendar.getInstance().getTimeInMillis() - cacheTimestamp;
                views.getLastUpdateText().setText(LastUpdatedFormatter.formatLastUpdated(getContext(), duration));
                views.getLastUpdateText().setVisibility(View.VISIBLE);
            } else {
                views.getLastUpdateText().setVisibility(View.GONE);
            }
        }
    }
}
