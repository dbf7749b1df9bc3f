/*
 * Runs a homepage module card that can be dismissed for good. On each resume it shows or hides
 * itself according to a stored preference. It can be removed by swiping the card or by tapping its
 * got-it view, which starts a slide-out. When a slide ends, onSlideEnd hides the view, reports the
 * dismissal and writes the preference, so later resumes keep the card hidden. The tracker field
 * must be injected in onCreate before any show, hide or dismissal is tracked.
 */
package com.norbevia.android.modules.homepage.modules.secretprice.presenter;

import android.os.Bundle;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.di.component.SecretPriceModuleInjector;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.image.drawee.BrandTintController;
import com.norbevia.android.modules.common.widget.swipe.SlideAnimator;
import com.norbevia.android.modules.common.widget.swipe.SlideListener;
import com.norbevia.android.modules.common.widget.swipe.SwipeTouchListener;
import com.norbevia.android.modules.homepage.modules.common.presenter.HomePageModuleFragment;
import com.norbevia.android.modules.homepage.modules.secretprice.view.SecretPriceViews;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.ValueChecks;

public class SecretPriceModuleFragment extends HomePageModuleFragment implements SlideListener {
    HomepageTracker tracker;
    private SecretPriceViews views;

    public static SecretPriceModuleFragment newInstance() {
        SecretPriceModuleFragment fragment = new SecretPriceModuleFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SecretPriceModuleInjector.Factory2.create().inject(this);
    }

    @Override
    public void onModuleResume() {
        // The preference defaults to false, so the module shows until it is dismissed; refresh
        // runs in both branches.
        if (AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.HP_SECRET_PRICE_MODULE_DISMISSED, HotelsAndroidApplication.getAppContext(), false)) {
            hide();
        } else {
            show();
        }
        refresh();
    }

    @Override
    public void onSlideEnd(View v) {
        // Does nothing once the fragment has no view, so neither the tracking call nor the
        // preference write happens then.
        if (ValueChecks.isNotNull(getView())) {
            getView().setVisibility(View.GONE);
            tracker.trackSecretPricesDismissed();
            AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.HP_SECRET_PRICE_MODULE_DISMISSED, true, getActivity());
        }
    }

    @Override
    protected void initViews(View view) {
        views = new SecretPriceViews(view);
        // The same fragment is the SlideListener for both the swipe handler here and the animator
        // created in onGotItClicked.
        view.setOnTouchListener(new SwipeTouchListener(view, this));
        new BrandTintController(views.getIconView()).setImageResource(R.drawable.icn_unlock);
        views.getGotItView().setOnClickListener(SecretPriceClickListener.create(this));
    }

    final void onGotItClicked(View v) {
        SlideAnimator animator = new SlideAnimator(getView(), this);
        animator.slideOut(true);
    }

    @Override
    protected void onShown() {
        tracker.trackSecretPricesModule();
    }

    @Override
    protected void onHidden() {
        tracker.hideSecretPricesModule();
    }
}
